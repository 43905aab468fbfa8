/*
 * Inflates or wraps the item_post_gif layout and keeps typed references to its FrameLayout root
 * and five required children. These are an ImageView, a TaborImageView, an ExoPlayer PlayerView,
 * the AspectRatioFrameLayout that holds it, and a LoadingAniWidget. inflate builds the view tree
 * and passes it to bind, which finds every child by ID once. Callers then reach the views only
 * through these public final fields, with no further lookups.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ItemPostGifBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TaborImageView ivThumbnail;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AspectRatioFrameLayout playerViewContainer;

  @NonNull
  public final LoadingAniWidget vProgress;

  private ItemPostGifBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlay,
      @NonNull TaborImageView ivThumbnail, @NonNull PlayerView playerView,
      @NonNull AspectRatioFrameLayout playerViewContainer, @NonNull LoadingAniWidget vProgress) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostGifBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView below attaches the view when asked
    // and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_post_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostGifBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    // Lookups run in the order ivPlay, ivThumbnail, playerView, playerViewContainer, vProgress.
    // The first missing one ends the block and is the only ID reported.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      TaborImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.playerView;
      // PlayerView and AspectRatioFrameLayout come from the ExoPlayer UI library. The layout must
      // declare those classes, or subclasses, under these IDs, or the assignment throws
      // ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerViewContainer;
      AspectRatioFrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.vProgress;
      LoadingAniWidget vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast even though all five
      // children were found.
      return new ItemPostGifBinding((FrameLayout) rootView, ivPlay, ivThumbnail, playerView,
          playerViewContainer, vProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
