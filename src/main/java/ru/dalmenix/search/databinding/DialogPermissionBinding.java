/*
 * Wraps the views of the dialog_permission layout so callers reach the bar, the cancel and close
 * controls, the description text, the grant button and the icon through typed final fields instead
 * of repeated id lookups. Both inflate overloads end in bind. bind resolves each required child
 * once and builds an instance only when all six are found. Otherwise it throws, naming the first
 * id it could not find.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View barView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final PrimaryButtonM grantButton;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Private, so instances come only from bind, after every child reference has been checked for
   * null.
   */
  private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull View barView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull TextView descriptionTextView, @NonNull PrimaryButtonM grantButton,
      @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.barView = barView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.grantButton = grantButton;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false even when a parent is given. The parent still supplies layout params,
    // and the inflater returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barView;
      View barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.grantButton;
      PrimaryButtonM grantButton = ViewBindings.findChildViewById(rootView, id);
      if (grantButton == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // a ClassCastException.
      return new DialogPermissionBinding((LinearLayout) rootView, barView, cancelButton,
          closeButton, descriptionTextView, grantButton, iconImageView);
    }
    // id holds the last value assigned before the break. If barView and cancelButton exist but
    // closeButton is absent, it is R.id.closeButton, and that full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
