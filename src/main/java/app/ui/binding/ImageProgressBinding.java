/*
 * Binds an already inflated ConstraintLayout root to its title TextView, ImageView and
 * ProgressBar. Callers inflate the layout themselves and pass its root to bind. bind looks up the
 * three ids in a fixed order, builds the binding when all exist, and otherwise throws a
 * NullPointerException that names the first id it failed on.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;

public final class ImageProgressBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind is the only caller, and it reaches this constructor only after all three lookups
     * returned views.
     */
    private ImageProgressBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView,
            @NonNull ImageView imageView, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.titleView = titleView;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageProgressBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id below.
        int id;
        missingId: {
            id = ResourceIds2.imageProgressTitle;
          TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView == null) {
            break missingId;
          }

            // Example: with the title present but both the image and the progress bar missing, id
            // is imageProgressImage when the block is left, so that name appears in the message.
            id = ResourceIds2.imageProgressImage;
          ImageView imageView = ViewBindings.findChildViewById(rootView, id);
          if (imageView == null) {
            break missingId;
          }

            id = ResourceIds2.imageProgressBar;
          ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
          if (progressBar == null) {
            break missingId;
          }

          // A root that is not a ConstraintLayout throws ClassCastException here, after all
          // lookups have passed.
          return new ImageProgressBinding((ConstraintLayout) rootView, titleView, imageView,
              progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
