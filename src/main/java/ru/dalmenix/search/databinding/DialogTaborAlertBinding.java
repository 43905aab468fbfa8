/*
 * Binds the dialog_tabor_alert layout: a FrameLayout root holding a body container, a spacer,
 * header and close icons, title and message texts, and a frame around the close icon. Both inflate
 * overloads reach bind. bind checks the seven children in a fixed order and either returns a
 * populated binding or throws naming the first absent id. Every field is final and set once, so
 * the references stay valid for the lifetime of the inflated tree.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;

public final class DialogTaborAlertBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyContainer;

  /**
   * An androidx.legacy Space, not android.widget.Space. The view in the layout must be that class
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final Space bodySpacer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * A FrameLayout separate from closeIcon. Both must exist, so a layout with the icon but without
   * this wrapper fails in bind.
   */
  @NonNull
  public final FrameLayout vgCloseIcon;

  /**
   * Private. Every reference comes from bind after its null check.
   */
  private DialogTaborAlertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bodyContainer, @NonNull Space bodySpacer, @NonNull ImageView closeIcon,
      @NonNull ImageView headerIcon, @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull FrameLayout vgCloseIcon) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.bodySpacer = bodySpacer;
    this.closeIcon = closeIcon;
    this.headerIcon = headerIcon;
    this.messageText = messageText;
    this.titleText = titleText;
    this.vgCloseIcon = vgCloseIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaborAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaborAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root. Attachment is done by hand below
    // when asked.
    View root = inflater.inflate(R.layout.dialog_tabor_alert, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaborAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bodyContainer;
      // Checked first. A layout lacking both bodyContainer and titleText reports bodyContainer.
      FrameLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bodySpacer;
      Space bodySpacer = ViewBindings.findChildViewById(rootView, id);
      if (bodySpacer == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vgCloseIcon;
      FrameLayout vgCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (vgCloseIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new DialogTaborAlertBinding((FrameLayout) rootView, bodyContainer, bodySpacer,
          closeIcon, headerIcon, messageText, titleText, vgCloseIcon);
    }
    // id is the first absent view's id. If only vgCloseIcon is missing, all six earlier checks
    // pass and id is R.id.vgCloseIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
