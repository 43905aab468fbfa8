/*
 * Binds the item_settings_interest layout, whose root is itself the CheckBoxWidget, so bind does
 * no child lookup and the binding's root and cbInterest field hold the same object.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.CheckBoxWidget;

public final class ItemSettingsInterestBinding implements ViewBinding {
  @NonNull
  private final CheckBoxWidget rootView;

  @NonNull
  public final CheckBoxWidget cbInterest;

  private ItemSettingsInterestBinding(@NonNull CheckBoxWidget rootView,
      @NonNull CheckBoxWidget cbInterest) {
    this.rootView = rootView;
    this.cbInterest = cbInterest;
  }

  @Override
  @NonNull
  public CheckBoxWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here; the root joins it only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsInterestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as cbInterest, so getRoot and cbInterest return the same widget; a root
    // of another class throws ClassCastException at this cast.
    CheckBoxWidget cbInterest = (CheckBoxWidget) rootView;

    return new ItemSettingsInterestBinding((CheckBoxWidget) rootView, cbInterest);
  }
}
