/*
 * Binds the LinearLayout from LayoutRes2.illImageCaption, which holds a caption TextView, an
 * IllImageWithCaptionsView and a count TextView. inflate creates the root and optionally attaches
 * it, then bind finds the three children by id in the order caption, image, count. It throws
 * naming the first child that is missing. The image view uses the same illImageView id as
 * IllImageBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutRes2;
import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class IllImageCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final IllImageWithCaptionsView imageView;

  @NonNull
  public final TextView countText;

  private IllImageCaptionBinding(@NonNull LinearLayout rootView, @NonNull TextView captionText,
      @NonNull IllImageWithCaptionsView imageView, @NonNull TextView countText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.imageView = imageView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then calls addView
   * itself when attachToParent is true; that path needs a non-null parent.
   */
  @NonNull
  public static IllImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.illImageCaption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IllImageCaptionBinding bind(@NonNull View rootView) {
    int id;
    // If captionText is present but the image view is not, id still holds illImageView at the
    // break. That name is reported and countText is never searched.
    missingId: {
      id = ResourceIds2.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds2.illImageView;
      IllImageWithCaptionsView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new IllImageCaptionBinding((LinearLayout) rootView, captionText, imageView, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
