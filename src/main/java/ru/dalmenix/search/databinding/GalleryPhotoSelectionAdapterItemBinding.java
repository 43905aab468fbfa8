/*
 * Binds the gallery_photo_selection_adapter_item layout: a FrameLayout root with two required
 * children, a QuadImageViewByWidth and a TaborCheckBox. Both inflate overloads hand the new root
 * to bind, which fetches the children by id.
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
import ru.dalmenix.search2.activities.edit_photo.QuadImageViewByWidth;
import ru.dalmenix.search2.widgets.TaborCheckBox;

public final class GalleryPhotoSelectionAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QuadImageViewByWidth imageView;

  @NonNull
  public final TaborCheckBox selectedImageCheckbox;

  private GalleryPhotoSelectionAdapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull QuadImageViewByWidth imageView, @NonNull TaborCheckBox selectedImageCheckbox) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectedImageCheckbox = selectedImageCheckbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPhotoSelectionAdapterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPhotoSelectionAdapterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent non-null the root gets parent-derived layout params but stays detached;
    // attachToParent true then adds it through addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.gallery_photo_selection_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPhotoSelectionAdapterItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the block names the absent one.
    int id;
    missingId: {
      // image_view is checked before selected_image_checkbox; if both are absent the message names
      // only image_view.
      id = R.id.image_view;
      QuadImageViewByWidth imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Assigned to TaborCheckBox through an unchecked generic cast, so a view of another class
      // under this id throws ClassCastException.
      id = R.id.selected_image_checkbox;
      TaborCheckBox selectedImageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageCheckbox == null) {
        break missingId;
      }

      // Root cast to FrameLayout happens only after both lookups succeed.
      return new GalleryPhotoSelectionAdapterItemBinding((FrameLayout) rootView, imageView,
          selectedImageCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
