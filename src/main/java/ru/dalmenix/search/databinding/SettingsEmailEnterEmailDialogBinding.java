/*
 * Binds settings_email_enter_email_dialog, a LinearLayout root with a PrimaryButtonL acceptButton
 * and a TaborEditText emailEdit. Callers either use one of the two inflate overloads or pass an
 * existing root to bind. All three routes run the same ID lookups and raise the same missing-view
 * exception.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.TaborEditText;

public final class SettingsEmailEnterEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonL acceptButton;

  @NonNull
  public final TaborEditText emailEdit;

  /**
   * Arguments arrive in the order bind finds them: accept_button first, then email_edit.
   */
  private SettingsEmailEnterEmailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButtonL acceptButton, @NonNull TaborEditText emailEdit) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.emailEdit = emailEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEmailEnterEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEmailEnterEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_email_enter_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEmailEnterEmailDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The error names the first absent view in this lookup order. A layout missing both views
      // therefore reports accept_button.
      id = R.id.accept_button;
      PrimaryButtonL acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TaborEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      return new SettingsEmailEnterEmailDialogBinding((LinearLayout) rootView, acceptButton,
          emailEdit);
    }
    // If the ID cannot be named, getResourceName itself throws Resources.NotFoundException before
    // the intended exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
