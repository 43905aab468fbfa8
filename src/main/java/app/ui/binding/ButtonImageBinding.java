/*
 * Wraps an already inflated layout whose root is a LinearLayout and holds typed references to its
 * button and status image. bind looks both children up by id, fails with a NullPointerException
 * naming the first absent id, and exposes the root twice: as getRoot and as rlButton.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.core_ui.components.PrimaryButtonM;

import resources.ResourceIds2;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButtonM button;

  @NonNull
  public final ImageView buttonImageStatus;

  @NonNull
  public final LinearLayout rlButton;

  private ButtonImageBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButtonM button,
      @NonNull ImageView buttonImageStatus, @NonNull LinearLayout rlButton) {
    this.rootView = rootView;
    this.button = button;
    this.buttonImageStatus = buttonImageStatus;
    this.rlButton = rlButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the message names the view that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds2.button;
      PrimaryButtonM button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds2.buttonImageStatus;
      ImageView buttonImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageStatus == null) {
        break missingId;
      }

      // The root itself serves as rlButton, so it is cast rather than searched for; a root of
      // another type throws ClassCastException here.
      LinearLayout rlButton = (LinearLayout) rootView;

      return new ButtonImageBinding((LinearLayout) rootView, button, buttonImageStatus, rlButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
