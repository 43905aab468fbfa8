/*
 * Binds two TextViews and an IllImageView under a root kept as a plain View, so any view type can
 * serve as root without a cast. bind looks up text1, text2 and then the image, and throws on the
 * first missing one with its resource name; otherwise all three fields are set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds2;
import ru.dalmenix.search2.widgets.IllImageView;

public final class ImageTextBinding implements ViewBinding {
  /**
   * Stored as View rather than a layout subtype because bind passes the root through without
   * casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final IllImageView illImage;

  private ImageTextBinding(@NonNull final View rootView, @NonNull final TextView text1,
      @NonNull final TextView text2, @NonNull final IllImageView illImage) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.illImage = illImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.text1;
      final TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds2.text2;
      final TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds2.illImage;
      final IllImageView illImage = ViewBindings.findChildViewById(rootView, id);
      if (illImage == null) {
        break missingId;
      }

      return new ImageTextBinding(rootView, text1, text2, illImage);
    }
    // With text1 and text2 present but the image absent, id holds the illImage id here and the
    // message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
