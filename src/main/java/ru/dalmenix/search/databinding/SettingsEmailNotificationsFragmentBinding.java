/*
 * Binds settings_email_notifications_fragment: a LinearLayout root containing a FrameLayout
 * confirmation_layout, a PrimaryButtonXL emailConfirmView and a RecyclerView settings_list.
 * inflate produces the hierarchy and delegates to bind. bind checks the three IDs in turn and
 * constructs the binding only after all are found, so the public fields are set once and are never
 * null.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL;

public final class SettingsEmailNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout confirmationLayout;

  @NonNull
  public final PrimaryButtonXL emailConfirmView;

  /**
   * Resolved last in bind, so it is checked only after both confirmation views have been found.
   */
  @NonNull
  public final RecyclerView settingsList;

  private SettingsEmailNotificationsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout confirmationLayout, @NonNull PrimaryButtonXL emailConfirmView,
      @NonNull RecyclerView settingsList) {
    this.rootView = rootView;
    this.confirmationLayout = confirmationLayout;
    this.emailConfirmView = emailConfirmView;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_email_notifications_fragment, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException. The
    // one-argument overload avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailNotificationsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.confirmation_layout;
      FrameLayout confirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLayout == null) {
        break missingId;
      }

      // Reached only after confirmation_layout was found. If emailConfirmView is missing, id is
      // left pointing at it for the error message.
      id = R.id.emailConfirmView;
      PrimaryButtonXL emailConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmView == null) {
        break missingId;
      }

      id = R.id.settings_list;
      RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // All three lookups passed. The constructor stores those views unchanged together with the
      // cast root.
      return new SettingsEmailNotificationsFragmentBinding((LinearLayout) rootView,
          confirmationLayout, emailConfirmView, settingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
