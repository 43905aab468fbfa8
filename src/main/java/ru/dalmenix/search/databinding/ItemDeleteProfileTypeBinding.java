/*
 * Binds item_delete_profile_type, whose root is a single RadioWidget from the app's widget
 * package. rootView and rwRadio are therefore the same object, and there are no children to
 * search. Both inflate overloads end in bind, which checks for null and casts the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class ItemDeleteProfileTypeBinding implements ViewBinding {
  @NonNull
  private final RadioWidget rootView;

  @NonNull
  public final RadioWidget rwRadio;

  private ItemDeleteProfileTypeBinding(@NonNull RadioWidget rootView,
      @NonNull RadioWidget rwRadio) {
    this.rootView = rootView;
    this.rwRadio = rwRadio;
  }

  @Override
  @NonNull
  public RadioWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteProfileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteProfileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_profile_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeleteProfileTypeBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null, so this check turns one into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException.
    RadioWidget radioWidget = (RadioWidget) rootView;

    return new ItemDeleteProfileTypeBinding((RadioWidget) rootView, radioWidget);
  }
}
