/*
 * Binds a FrameLayout root holding a TaborImageView, title, subtitle and footer TextViews, and an
 * inner FrameLayout. bind looks the five children up by id in declared order. It builds the object
 * only when all are found, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ImageCardBinding implements ViewBinding {
  /**
   * The outer root, distinct from the inner layout field found by cardLayout; getRoot returns this
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView footerText;

  private ImageCardBinding(@NonNull FrameLayout rootView, @NonNull TaborImageView image,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull FrameLayout layout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.layout = layout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break leaves the failing id in place. For
    // example, a missing cardLayout stops the scan before cardFooterText is tried.
    missingId: {
      id = ResourceIds2.cardImage;
      TaborImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds2.cardLayout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds2.cardFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ImageCardBinding((FrameLayout) rootView, image, titleText, subtitleText, layout,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
