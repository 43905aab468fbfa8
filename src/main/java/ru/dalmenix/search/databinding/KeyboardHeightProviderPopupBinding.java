/*
 * Binds the keyboard_height_provider_popup layout, whose root is a LinearLayout that also serves
 * as popupLayout. inflate builds the view from the resource, and bind wraps it without searching
 * for children, so both fields refer to the same view.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalmenix.search.R;

public final class KeyboardHeightProviderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  private KeyboardHeightProviderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLayout) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardHeightProviderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardHeightProviderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which requires a non-null parent when
    // attachToParent is true. The parent passed here only shapes the layout params.
    View root = inflater.inflate(R.layout.keyboard_height_provider_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardHeightProviderPopupBinding bind(@NonNull View rootView) {
    // The annotation does not block a null at runtime, so a null root is rejected explicitly
    // before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException unless the root is a LinearLayout.
    LinearLayout popupLayout = (LinearLayout) rootView;

    return new KeyboardHeightProviderPopupBinding((LinearLayout) rootView, popupLayout);
  }
}
