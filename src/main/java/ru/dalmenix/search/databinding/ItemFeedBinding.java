/*
 * Binds one feed row from item_feed and exposes 26 typed child views. These include the media area
 * with its GIF player and image, the author, time and text, the like, comment and rating counters,
 * and moderation and menu controls. inflate reads the layout and always routes the root through
 * bind. bind looks up every child by id in alphabetical order of id name. It returns a holder only
 * if all 26 are found, and otherwise throws naming the first missing id. Fields are final, so to
 * point at another root, call bind again.
 */
package ru.dalmenix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

public final class ItemFeedBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and is set once in the constructor, so a binding keeps
   * pointing at the views of the single root it was built from.
   */
  @NonNull
  public final CardView adsCard;

  /**
   * ExoPlayer's PlayerView, which renders a player's video output once a player is attached to it.
   */
  @NonNull
  public final PlayerView gifPlayerView;

  @NonNull
  public final ImageView itemMenu;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TaborImageView ivImage;

  @NonNull
  public final ImageView ivPlayGif;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TaborRelativeDateTimeView tvDateTime;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvModerated;

  @NonNull
  public final TextView tvNoLike;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvUnknownName;

  @NonNull
  public final TaborUserNameText tvUserName;

  @NonNull
  public final LoadingAniWidget vProgress;

  @NonNull
  public final View vSpaceInsteadReadMore;

  /**
   * ExoPlayer's AspectRatioFrameLayout, which sizes itself from a width-to-height ratio set on it.
   */
  @NonNull
  public final AspectRatioFrameLayout vgImage;

  @NonNull
  public final CardView vgIsInFavorites;

  @NonNull
  public final LinearLayout vgModerated;

  @NonNull
  public final FrameLayout vgReadMore;

  @NonNull
  public final LinearLayout vgSelectableNotImage;

  @NonNull
  public final FrameLayout youTubePlayerView;

  /**
   * Private, so every instance comes from bind and every field is a looked-up, non-null view. The
   * arguments follow the same alphabetical order as the lookups.
   */
  private ItemFeedBinding(@NonNull LinearLayout rootView, @NonNull CardView adsCard,
      @NonNull PlayerView gifPlayerView, @NonNull ImageView itemMenu, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TaborImageView ivImage, @NonNull ImageView ivPlayGif,
      @NonNull ImageView ivPlayVideo, @NonNull TextView tvCommentCount,
      @NonNull TaborRelativeDateTimeView tvDateTime, @NonNull TextView tvInterest,
      @NonNull TextView tvLike, @NonNull TextView tvModerated, @NonNull TextView tvNoLike,
      @NonNull TextView tvRating, @NonNull TextView tvText, @NonNull TextView tvUnknownName,
      @NonNull TaborUserNameText tvUserName, @NonNull LoadingAniWidget vProgress,
      @NonNull View vSpaceInsteadReadMore, @NonNull AspectRatioFrameLayout vgImage,
      @NonNull CardView vgIsInFavorites, @NonNull LinearLayout vgModerated,
      @NonNull FrameLayout vgReadMore, @NonNull LinearLayout vgSelectableNotImage,
      @NonNull FrameLayout youTubePlayerView) {
    this.rootView = rootView;
    this.adsCard = adsCard;
    this.gifPlayerView = gifPlayerView;
    this.itemMenu = itemMenu;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivImage = ivImage;
    this.ivPlayGif = ivPlayGif;
    this.ivPlayVideo = ivPlayVideo;
    this.tvCommentCount = tvCommentCount;
    this.tvDateTime = tvDateTime;
    this.tvInterest = tvInterest;
    this.tvLike = tvLike;
    this.tvModerated = tvModerated;
    this.tvNoLike = tvNoLike;
    this.tvRating = tvRating;
    this.tvText = tvText;
    this.tvUnknownName = tvUnknownName;
    this.tvUserName = tvUserName;
    this.vProgress = vProgress;
    this.vSpaceInsteadReadMore = vSpaceInsteadReadMore;
    this.vgImage = vgImage;
    this.vgIsInFavorites = vgIsInFavorites;
    this.vgModerated = vgModerated;
    this.vgReadMore = vgReadMore;
    this.vgSelectableNotImage = vgSelectableNotImage;
    this.youTubePlayerView = youTubePlayerView;
  }

  /**
   * Overrides ViewBinding.getRoot with a LinearLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: the row gets no parent layout params and is not attached anywhere.
   */
  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params but returns the row
    // root instead of the parent, which bind requires. The manual addView that follows needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block serves all 26 lookups. Each null result breaks out while id still names
    // that lookup. Because the lookups run alphabetically, if both ivEdit and tvText are missing,
    // the message names ivEdit, and tvText is never searched.
    missingId: {
      id = R.id.adsCard;
      CardView adsCard = ViewBindings.findChildViewById(rootView, id);
      if (adsCard == null) {
        break missingId;
      }

      id = R.id.gifPlayerView;
      PlayerView gifPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayerView == null) {
        break missingId;
      }

      id = R.id.itemMenu;
      ImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // findChildViewById is generic, so the cast to the custom widget type happens on assignment.
      // If the layout gives this id to a view of another class, this line throws
      // ClassCastException instead of reaching the missing-id path. The same holds for every typed
      // lookup here.
      TaborImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPlayGif;
      ImageView ivPlayGif = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayGif == null) {
        break missingId;
      }

      id = R.id.ivPlayVideo;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TaborRelativeDateTimeView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvInterest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvModerated;
      TextView tvModerated = ViewBindings.findChildViewById(rootView, id);
      if (tvModerated == null) {
        break missingId;
      }

      id = R.id.tvNoLike;
      TextView tvNoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLike == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvUnknownName;
      TextView tvUnknownName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TaborUserNameText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vProgress;
      LoadingAniWidget vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vSpaceInsteadReadMore;
      View vSpaceInsteadReadMore = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceInsteadReadMore == null) {
        break missingId;
      }

      id = R.id.vgImage;
      AspectRatioFrameLayout vgImage = ViewBindings.findChildViewById(rootView, id);
      if (vgImage == null) {
        break missingId;
      }

      id = R.id.vgIsInFavorites;
      CardView vgIsInFavorites = ViewBindings.findChildViewById(rootView, id);
      if (vgIsInFavorites == null) {
        break missingId;
      }

      id = R.id.vgModerated;
      LinearLayout vgModerated = ViewBindings.findChildViewById(rootView, id);
      if (vgModerated == null) {
        break missingId;
      }

      id = R.id.vgReadMore;
      FrameLayout vgReadMore = ViewBindings.findChildViewById(rootView, id);
      if (vgReadMore == null) {
        break missingId;
      }

      id = R.id.vgSelectableNotImage;
      LinearLayout vgSelectableNotImage = ViewBindings.findChildViewById(rootView, id);
      if (vgSelectableNotImage == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 26 children were found under
      // this root.
      id = R.id.youTubePlayerView;
      FrameLayout youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // The root itself is cast, not searched. A root that is not a LinearLayout throws
      // ClassCastException here, after every child lookup has passed.
      return new ItemFeedBinding((LinearLayout) rootView, adsCard, gifPlayerView, itemMenu,
          ivDelete, ivEdit, ivImage, ivPlayGif, ivPlayVideo, tvCommentCount, tvDateTime, tvInterest,
          tvLike, tvModerated, tvNoLike, tvRating, tvText, tvUnknownName, tvUserName, vProgress,
          vSpaceInsteadReadMore, vgImage, vgIsInFavorites, vgModerated, vgReadMore,
          vgSelectableNotImage, youTubePlayerView);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
