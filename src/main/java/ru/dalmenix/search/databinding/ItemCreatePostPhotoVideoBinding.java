/*
 * Binds the item_create_post_photo_video layout, rooted in a FrameLayout, to nine typed child-view
 * fields. Both inflate overloads inflate that layout and then delegate to bind. bind resolves all
 * nine children in a fixed order and builds the binding only when every one is found. ivImage is a
 * TaborImageView from the app's widget package, so the layout must declare that class under its
 * id; otherwise the typed assignment in bind throws.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ItemCreatePostPhotoVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TaborImageView ivImage;

  @NonNull
  public final ImageView ivIsVideo;

  @NonNull
  public final TextView tvNotLoaded;

  @NonNull
  public final TextView tvNotLoadedError;

  @NonNull
  public final FrameLayout vAddTextAfter;

  @NonNull
  public final FrameLayout vAddTextBefore;

  @NonNull
  public final ConstraintLayout vgImage;

  @NonNull
  public final FrameLayout vgLoading;

  @NonNull
  public final FrameLayout vgRemove;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found
   * under the same root.
   */
  private ItemCreatePostPhotoVideoBinding(@NonNull FrameLayout rootView,
      @NonNull TaborImageView ivImage, @NonNull ImageView ivIsVideo, @NonNull TextView tvNotLoaded,
      @NonNull TextView tvNotLoadedError, @NonNull FrameLayout vAddTextAfter,
      @NonNull FrameLayout vAddTextBefore, @NonNull ConstraintLayout vgImage,
      @NonNull FrameLayout vgLoading, @NonNull FrameLayout vgRemove) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivIsVideo = ivIsVideo;
    this.tvNotLoaded = tvNotLoaded;
    this.tvNotLoadedError = tvNotLoadedError;
    this.vAddTextAfter = vAddTextAfter;
    this.vAddTextBefore = vAddTextBefore;
    this.vgImage = vgImage;
    this.vgLoading = vgLoading;
    this.vgRemove = vgRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatePostPhotoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The returned root is not attached anywhere, so the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatePostPhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its layout parameters shape the root without adding it
    // yet.
    View root = inflater.inflate(R.layout.item_create_post_photo_video, parent, false);
    // Attaching here rather than through the inflater keeps the item root as the value passed to
    // bind; an inflater asked to attach would return the parent instead. A null parent with
    // attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatePostPhotoVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that was absent, and the later lookups are skipped.
    missingId: {
      id = R.id.ivImage;
      TaborImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivIsVideo;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.tvNotLoaded;
      TextView tvNotLoaded = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoaded == null) {
        break missingId;
      }

      id = R.id.tvNotLoadedError;
      TextView tvNotLoadedError = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoadedError == null) {
        break missingId;
      }

      id = R.id.vAddTextAfter;
      FrameLayout vAddTextAfter = ViewBindings.findChildViewById(rootView, id);
      if (vAddTextAfter == null) {
        break missingId;
      }

      id = R.id.vAddTextBefore;
      FrameLayout vAddTextBefore = ViewBindings.findChildViewById(rootView, id);
      if (vAddTextBefore == null) {
        break missingId;
      }

      id = R.id.vgImage;
      ConstraintLayout vgImage = ViewBindings.findChildViewById(rootView, id);
      if (vgImage == null) {
        break missingId;
      }

      id = R.id.vgLoading;
      FrameLayout vgLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoading == null) {
        break missingId;
      }

      id = R.id.vgRemove;
      FrameLayout vgRemove = ViewBindings.findChildViewById(rootView, id);
      if (vgRemove == null) {
        break missingId;
      }

      // If the root view is not a FrameLayout, this cast throws a ClassCastException rather than
      // the missing-view error.
      return new ItemCreatePostPhotoVideoBinding((FrameLayout) rootView, ivImage, ivIsVideo,
          tvNotLoaded, tvNotLoadedError, vAddTextAfter, vAddTextBefore, vgImage, vgLoading,
          vgRemove);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, the name ends in id/vgRemove when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
