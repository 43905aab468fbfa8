/*
 * Binds the gallery_photo_selection_activity layout, a LinearLayout root with six required
 * children including the photo RecyclerView and the upload button. Both inflate overloads funnel
 * into bind, which checks the children in the order all_photos_text, all_photos_view,
 * photos_recycler, select_all_text, triangle_bottom_arrow_view, upload_photos_button and stops at
 * the first one absent.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;

public final class GalleryPhotoSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allPhotosText;

  @NonNull
  public final LinearLayout allPhotosView;

  @NonNull
  public final RecyclerView photosRecycler;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final ImageView triangleBottomArrowView;

  @NonNull
  public final PrimaryButtonL uploadPhotosButton;

  /**
   * Private so every instance passes through bind's null checks.
   */
  private GalleryPhotoSelectionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allPhotosText, @NonNull LinearLayout allPhotosView,
      @NonNull RecyclerView photosRecycler, @NonNull TextView selectAllText,
      @NonNull ImageView triangleBottomArrowView, @NonNull PrimaryButtonL uploadPhotosButton) {
    this.rootView = rootView;
    this.allPhotosText = allPhotosText;
    this.allPhotosView = allPhotosView;
    this.photosRecycler = photosRecycler;
    this.selectAllText = selectAllText;
    this.triangleBottomArrowView = triangleBottomArrowView;
    this.uploadPhotosButton = uploadPhotosButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPhotoSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is not attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPhotoSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked, happens via addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gallery_photo_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPhotoSelectionActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block can report which view
    // was absent.
    int id;
    // Worked case: if photos_recycler is absent, the first two lookups succeed, id is set to
    // R.id.photos_recycler, the null check breaks, and the exception names photos_recycler while
    // the later three ids are never queried.
    missingId: {
      id = R.id.all_photos_text;
      TextView allPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosText == null) {
        break missingId;
      }

      id = R.id.all_photos_view;
      LinearLayout allPhotosView = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosView == null) {
        break missingId;
      }

      id = R.id.photos_recycler;
      RecyclerView photosRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photosRecycler == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.triangle_bottom_arrow_view;
      ImageView triangleBottomArrowView = ViewBindings.findChildViewById(rootView, id);
      if (triangleBottomArrowView == null) {
        break missingId;
      }

      id = R.id.upload_photos_button;
      PrimaryButtonL uploadPhotosButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotosButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root is then cast to
      // LinearLayout, throwing ClassCastException if the layout root is another type.
      return new GalleryPhotoSelectionActivityBinding((LinearLayout) rootView, allPhotosText,
          allPhotosView, photosRecycler, selectAllText, triangleBottomArrowView,
          uploadPhotosButton);
    }
    // Only reachable by break; resolves id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
