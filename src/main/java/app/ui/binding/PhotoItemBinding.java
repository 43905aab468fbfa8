/*
 * Gives typed access to the avatar, image and separator views of a photo item layout. bind looks
 * up the three ids in that order and throws a NullPointerException naming the first absent one;
 * only when all are found does it build the binding around rootView. inflate attaches the
 * photo_item layout to the parent and binds the parent, so the parent becomes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.LayoutRes2;
import resources.ResourceIds2;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View separator;

  private PhotoItemBinding(@NonNull View rootView, @NonNull RoundedImageView avatar,
      @NonNull ImageView image, @NonNull View separator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.photo_item_avatar;
      // avatar is typed as RoundedImageView; a view of another type under this id fails the typed
      // assignment instead of returning null.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.photo_item_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.photo_item_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new PhotoItemBinding(rootView, avatar, image, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent throws with the message parent and nothing is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes2.photo_item, parent);
    return bind(parent);
  }
}
