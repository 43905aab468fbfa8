/*
 * Binds one added-photo list item. inflate builds R.layout.added_photos_adapter_item, and bind
 * looks up its clickable frame and image by id, failing with a NullPointerException that names the
 * first absent id. The root FrameLayout is kept private and returned by getRoot.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.DynamicImageView;

/**
 * Both public fields are descendants of the root; neither is the root itself.
 */
public final class AddedPhotosAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addedPhotoClickableLayout;

  @NonNull
  public final DynamicImageView imageView;

  private AddedPhotosAdapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addedPhotoClickableLayout, @NonNull DynamicImageView imageView) {
    this.rootView = rootView;
    this.addedPhotoClickableLayout = addedPhotoClickableLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddedPhotosAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddedPhotosAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent, if given, only shapes the layout params.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.added_photos_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddedPhotosAdapterItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id is checked first, so if both views are missing the error names
      // added_photo_clickable_layout.
      id = R.id.added_photo_clickable_layout;
      FrameLayout addedPhotoClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedPhotoClickableLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      DynamicImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new AddedPhotosAdapterItemBinding((FrameLayout) rootView, addedPhotoClickableLayout,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
