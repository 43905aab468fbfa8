/*
 * Wraps a LinearLayout root whose only required child is an IllImageWithCaptionsView found by
 * ResourceIds2.illImageView; bind either returns the object or throws naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class IllImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IllImageWithCaptionsView imageView;

  private IllImageBinding(@NonNull LinearLayout rootView,
      @NonNull IllImageWithCaptionsView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllImageBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out through the break is a missing image view, so the message
    // always names illImageView.
    missingId: {
      id = ResourceIds2.illImageView;
      IllImageWithCaptionsView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IllImageBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
