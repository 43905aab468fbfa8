/*
 * Wraps a FrameLayout root holding one RadioButton; bind finds the button by id and throws a
 * NullPointerException with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class RadioFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton rlRadio;

  private RadioFrameBinding(@NonNull FrameLayout rootView, @NonNull RadioButton rlRadio) {
    this.rootView = rootView;
    this.rlRadio = rlRadio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure message names the rlRadio resource.
      id = ResourceIds2.rlRadio;
      RadioButton rlRadio = ViewBindings.findChildViewById(rootView, id);
      if (rlRadio == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the button was
      // found.
      return new RadioFrameBinding((FrameLayout) rootView, rlRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
