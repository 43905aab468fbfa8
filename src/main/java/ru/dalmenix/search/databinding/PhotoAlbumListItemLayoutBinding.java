/*
 * Binds the photo_album_list_item_layout tree, a LinearLayout holding views named for an album's
 * title, count, date and image, to public final fields. Callers either inflate it, optionally
 * attaching it to a parent, or pass an existing root to bind. bind resolves four ids in a fixed
 * order and builds the binding only when all of them resolve; otherwise it throws, naming the
 * first id it could not find. The returned object keeps references to those views for as long as
 * the caller holds it.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class PhotoAlbumListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoAlbumListItemCount;

  @NonNull
  public final TaborRelativeDateTimeView photoAlbumListItemDate;

  @NonNull
  public final TaborImageView photoAlbumListItemImage;

  @NonNull
  public final TextView photoAlbumListItemTitle;

  private PhotoAlbumListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoAlbumListItemCount,
      @NonNull TaborRelativeDateTimeView photoAlbumListItemDate,
      @NonNull TaborImageView photoAlbumListItemImage, @NonNull TextView photoAlbumListItemTitle) {
    this.rootView = rootView;
    this.photoAlbumListItemCount = photoAlbumListItemCount;
    this.photoAlbumListItemDate = photoAlbumListItemDate;
    this.photoAlbumListItemImage = photoAlbumListItemImage;
    this.photoAlbumListItemTitle = photoAlbumListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create the root's layout parameters for that
    // parent's type. Adding the view is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.photo_album_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order count, date, image, title. If count and date resolve but image is
      // absent, id still holds photo_album_list_item_image when the block is exited. Title is then
      // never looked up, and the exception message names image.
      id = R.id.photo_album_list_item_count;
      TextView photoAlbumListItemCount = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumListItemCount == null) {
        break missingId;
      }

      id = R.id.photo_album_list_item_date;
      TaborRelativeDateTimeView photoAlbumListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumListItemDate == null) {
        break missingId;
      }

      id = R.id.photo_album_list_item_image;
      TaborImageView photoAlbumListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumListItemImage == null) {
        break missingId;
      }

      id = R.id.photo_album_list_item_title;
      TextView photoAlbumListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumListItemTitle == null) {
        break missingId;
      }

      return new PhotoAlbumListItemLayoutBinding((LinearLayout) rootView, photoAlbumListItemCount,
          photoAlbumListItemDate, photoAlbumListItemImage, photoAlbumListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
