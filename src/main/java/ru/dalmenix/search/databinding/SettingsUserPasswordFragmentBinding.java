/*
 * Binds the settings_user_password_fragment layout, whose root is a ScrollView, and exposes a
 * PrimaryButtonL and three TextInputWidgets. inflate builds the tree detached and passes it to
 * bind, which resolves each child by id and builds the binding only when all four are found. A
 * missing child stops bind with a NullPointerException naming its id. getRoot returns the root
 * typed as ScrollView.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class SettingsUserPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrimaryButtonL changePasswordButton;

  @NonNull
  public final TextInputWidget newPasswordTextView;

  @NonNull
  public final TextInputWidget phoneTextView;

  @NonNull
  public final TextInputWidget repeatNewPasswordTextView;

  private SettingsUserPasswordFragmentBinding(@NonNull ScrollView rootView,
      @NonNull PrimaryButtonL changePasswordButton,
      @NonNull TextInputWidget newPasswordTextView, @NonNull TextInputWidget phoneTextView,
      @NonNull TextInputWidget repeatNewPasswordTextView) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.newPasswordTextView = newPasswordTextView;
    this.phoneTextView = phoneTextView;
    this.repeatNewPasswordTextView = repeatNewPasswordTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsUserPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsUserPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so parent supplies layout params only. addView
    // attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_user_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsUserPasswordFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Order decides the error message. If both change_password_button and phoneTextView were
    // absent, only change_password_button would be reported, because the first break ends the
    // block.
    missingId: {
      id = R.id.change_password_button;
      PrimaryButtonL changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.newPasswordTextView;
      TextInputWidget newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextInputWidget phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.repeatNewPasswordTextView;
      TextInputWidget repeatNewPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (repeatNewPasswordTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new SettingsUserPasswordFragmentBinding((ScrollView) rootView, changePasswordButton,
          newPasswordTextView, phoneTextView, repeatNewPasswordTextView);
    }
    // id still holds the lookup that returned null, so the resource name matches the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
