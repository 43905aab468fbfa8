/*
 * Binds a photo layout rooted at a FrameLayout, with an image view, a badge icon and an inner
 * container. inflate builds the layout from LayoutRes2.photoImageLayout and then calls bind. bind
 * finds the three children by id in order and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search2.widgets.TaborImageView;
import resources.LayoutRes2;
import resources.ResourceIds2;

public final class PhotoImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TaborImageView photoView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final FrameLayout photoContainer;

  private PhotoImageBinding(@NonNull FrameLayout root, @NonNull TaborImageView photoView,
      @NonNull ImageView badgeIcon, @NonNull FrameLayout photoContainer) {
    this.root = root;
    this.photoView = photoView;
    this.badgeIcon = badgeIcon;
    this.photoContainer = photoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with parent but without attaching, so the root gets layout params generated from
   * parent while attaching stays under the caller's flag. When attachToParent is true, parent must
   * not be null, since addView is then called on it.
   */
  @NonNull
  public static PhotoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.photoImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = ResourceIds2.photoView;
      TaborImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds2.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // photoContainer is a FrameLayout found inside the root and is a separate view from the
      // root, because the search covers only the children of rootView.
      id = ResourceIds2.photoContainer;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      return new PhotoImageBinding((FrameLayout) rootView, photoView, badgeIcon, photoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
