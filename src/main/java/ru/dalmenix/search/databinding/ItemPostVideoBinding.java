/*
 * Binds the views of the item_post_video layout to typed fields: a play image, a thumbnail, a
 * player frame and its aspect-ratio container. Either inflate overload creates the layout and
 * hands the root to bind. bind can also be called on a view inflated elsewhere; it looks up each
 * required child by id and builds the holder. Every field is final and set once in the private
 * constructor, so a binding keeps pointing at the tree it was built from.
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

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborImageView;

public final class ItemPostVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TaborImageView ivThumbnail;

  @NonNull
  public final FrameLayout playerView;

  @NonNull
  public final AspectRatioFrameLayout playerViewContainer;

  private ItemPostVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlay,
      @NonNull TaborImageView ivThumbnail, @NonNull FrameLayout playerView,
      @NonNull AspectRatioFrameLayout playerViewContainer) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for the root
    // from it, and the explicit addView below does the adding; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_post_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The return at the end of the block is the only success exit, so lookup order decides which
    // id reaches the throw.
    missingId: {
      id = R.id.ivPlay;
      // findChildViewById searches only the root's descendants, not the root itself. The result is
      // cast to the variable's type, so a view of another class under this id throws
      // ClassCastException rather than taking the missing path.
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
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerViewContainer;
      AspectRatioFrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; any other root throws ClassCastException at this
      // cast.
      return new ItemPostVideoBinding((FrameLayout) rootView, ivPlay, ivThumbnail, playerView,
          playerViewContainer);
    }
    // id holds the first missing id in lookup order: with ivPlay found but ivThumbnail and
    // playerView both absent, the message names ivThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
