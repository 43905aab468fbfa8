/*
 * Inflates or wraps the item_post_photo layout, whose root is an ExoPlayer AspectRatioFrameLayout
 * holding a TaborImageView. Only the image is looked up by ID; vgAspectRatio is not a separate
 * child but the root itself.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ItemPostPhotoBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final TaborImageView ivPhoto;

  /**
   * Refers to the same object as rootView, so binding.vgAspectRatio == binding.getRoot() is true
   * for every instance.
   */
  @NonNull
  public final AspectRatioFrameLayout vgAspectRatio;

  private ItemPostPhotoBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull TaborImageView ivPhoto, @NonNull AspectRatioFrameLayout vgAspectRatio) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.vgAspectRatio = vgAspectRatio;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_post_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    // ivPhoto is the only lookup, so it is the only ID the error path can name.
    missingId: {
      id = R.id.ivPhoto;
      TaborImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }


      // The root is cast twice, once as the private root and once for vgAspectRatio; a root of any
      // other class throws ClassCastException.
      return new ItemPostPhotoBinding((AspectRatioFrameLayout) rootView, ivPhoto,
          (AspectRatioFrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
