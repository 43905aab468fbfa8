/*
 * Binds a FrameLayout root holding an ImageView and a nested FrameLayout. It looks up the image
 * first and the inner frame second, and fails with a NullPointerException naming whichever id is
 * absent first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  private ImageFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.image = image;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.frameImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The inner frame is searched only among descendants, so ResourceIds2.imageFrame must belong
      // to a child; if it were the root's own id, this lookup would fail.
      id = ResourceIds2.imageFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new ImageFrameBinding((FrameLayout) rootView, image, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
