/*
 * Binds the photos_item layout: a FrameLayout holding an image view, two text views for rate and
 * votes, a nested FrameLayout and a status text. inflate creates the tree and passes it to bind,
 * and bind alone can bind an existing item view. Every child is required: bind returns an instance
 * only after all five lookups succeed, and otherwise throws naming the first absent id.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class PhotosItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborImageView photoListItemImage;

  @NonNull
  public final TextView photoListItemRate;

  @NonNull
  public final TextView photoListItemVotes;

  @NonNull
  public final FrameLayout removeView;

  @NonNull
  public final TextView statusText;

  private PhotosItemBinding(@NonNull FrameLayout rootView, @NonNull TaborImageView photoListItemImage,
      @NonNull TextView photoListItemRate, @NonNull TextView photoListItemVotes,
      @NonNull FrameLayout removeView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.photoListItemImage = photoListItemImage;
    this.photoListItemRate = photoListItemRate;
    this.photoListItemVotes = photoListItemVotes;
    this.removeView = removeView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end here. This three-argument form is the one that gives the root layout params
   * from parent, which matters when the layout's root element uses match_parent or weight values.
   */
  @NonNull
  public static PhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // The order of checks decides which id the error reports: with both photo_list_item_image
      // and status_text missing, only photo_list_item_image is named.
      id = R.id.photo_list_item_image;
      TaborImageView photoListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (photoListItemImage == null) {
        break missingId;
      }

      id = R.id.photo_list_item_rate;
      TextView photoListItemRate = ViewBindings.findChildViewById(rootView, id);
      if (photoListItemRate == null) {
        break missingId;
      }

      id = R.id.photo_list_item_votes;
      TextView photoListItemVotes = ViewBindings.findChildViewById(rootView, id);
      if (photoListItemVotes == null) {
        break missingId;
      }

      id = R.id.remove_view;
      FrameLayout removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the same type as the removeView child but a different
      // object, which was found by id.
      return new PhotosItemBinding((FrameLayout) rootView, photoListItemImage, photoListItemRate,
          photoListItemVotes, removeView, statusText);
    }
    // Throws NullPointerException rather than returning null, so callers never need a null check
    // on the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
