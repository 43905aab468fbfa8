/*
 * Wraps a layout whose root is a single TextView with no children to look up. inflate reads
 * item_auth_activities_header, and bind only casts the root.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class ItemGalveVioHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGalveVioHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalveVioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalveVioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auth_activities_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalveVioHeaderBinding bind(@NonNull View rootView) {
    // The null check is explicit because the @NonNull annotation enforces nothing at run time.
    // Passing null gives a NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole binding is the root view, so a root that is not a TextView fails here with
    // ClassCastException.
    return new ItemGalveVioHeaderBinding((TextView) rootView);
  }
}
