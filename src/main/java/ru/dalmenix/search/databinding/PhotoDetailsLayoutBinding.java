/*
 * Binds the photo_details_layout tree, a FrameLayout root with 28 id-addressed descendants, to
 * public final fields for the buttons, text views, overlays and vote and rating containers their
 * names label. Both inflate overloads build the tree unattached, optionally add it to the parent
 * and hand it to bind. bind resolves the ids one by one in a fixed order and calls the private
 * constructor only when all are present. A failed lookup aborts the remaining ones and throws with
 * that id's resource name, so no binding exists with a null child. The root is exposed twice,
 * through getRoot and detailsLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.core_ui.components.OutlinedButtonL;
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL;
import ru.dalmenix.search2.widgets.BBTextView;
import ru.dalmenix.search2.widgets.DynamicImageView;
import ru.dalmenix.search2.widgets.LoadingAniWidget;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class PhotoDetailsLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as detailsLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonL appealButton;

  @NonNull
  public final BBTextView blockAppealDecisionText;

  @NonNull
  public final LinearLayout blockPhotoReasonLayout;

  @NonNull
  public final BBTextView blockPhotoReasonText;

  @NonNull
  public final TextView blockPhotoReasonTitle;

  /**
   * Not looked up by id: bind assigns it the cast root itself. It is therefore always the same
   * view that getRoot returns, and any change made through one is seen through the other.
   */
  @NonNull
  public final FrameLayout detailsLayout;

  @NonNull
  public final LoadingAniWidget photoDetailsAnimation;

  @NonNull
  public final TextView photoDetailsComments;

  @NonNull
  public final LinearLayout photoDetailsCommonRate;

  @NonNull
  public final TextView photoDetailsDislike;

  @NonNull
  public final ImageView photoDetailsEditImage;

  @NonNull
  public final DynamicImageView photoDetailsImage;

  /**
   * Unlike detailsLayout, this view is found by id below the root, so it is always a different
   * view from the one getRoot returns.
   */
  @NonNull
  public final FrameLayout photoDetailsLayout;

  @NonNull
  public final TextView photoDetailsLike1;

  @NonNull
  public final TextView photoDetailsLike5;

  @NonNull
  public final TaborRelativeDateTimeView photoDetailsPutdate;

  @NonNull
  public final TextView photoDetailsRate;

  @NonNull
  public final TextView photoDetailsText;

  @NonNull
  public final FrameLayout photoDetailsUserRate;

  @NonNull
  public final TextView photoDetailsUserRateVote;

  @NonNull
  public final FrameLayout photoDetailsVoteLayout;

  @NonNull
  public final TextView photoDetailsVotes;

  @NonNull
  public final LinearLayout photoStatsLayout;

  @NonNull
  public final OutlinedButtonL removeButton;

  @NonNull
  public final FrameLayout showVotesView;

  @NonNull
  public final FrameLayout titleChangingOverlay;

  @NonNull
  public final FrameLayout voteProgressOverlay;

  @NonNull
  public final LinearLayout votesAtPhotoLayout;

  @NonNull
  public final TaborCounterView votesText;

  /**
   * Takes the root plus 29 views, in the order bind resolves them. Only code in this class can
   * call it, and bind calls it only after every lookup has returned non-null, so no field starts
   * out null.
   */
  private PhotoDetailsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonL appealButton, @NonNull BBTextView blockAppealDecisionText,
      @NonNull LinearLayout blockPhotoReasonLayout, @NonNull BBTextView blockPhotoReasonText,
      @NonNull TextView blockPhotoReasonTitle, @NonNull FrameLayout detailsLayout,
      @NonNull LoadingAniWidget photoDetailsAnimation, @NonNull TextView photoDetailsComments,
      @NonNull LinearLayout photoDetailsCommonRate, @NonNull TextView photoDetailsDislike,
      @NonNull ImageView photoDetailsEditImage, @NonNull DynamicImageView photoDetailsImage,
      @NonNull FrameLayout photoDetailsLayout, @NonNull TextView photoDetailsLike1,
      @NonNull TextView photoDetailsLike5, @NonNull TaborRelativeDateTimeView photoDetailsPutdate,
      @NonNull TextView photoDetailsRate, @NonNull TextView photoDetailsText,
      @NonNull FrameLayout photoDetailsUserRate, @NonNull TextView photoDetailsUserRateVote,
      @NonNull FrameLayout photoDetailsVoteLayout, @NonNull TextView photoDetailsVotes,
      @NonNull LinearLayout photoStatsLayout, @NonNull OutlinedButtonL removeButton,
      @NonNull FrameLayout showVotesView, @NonNull FrameLayout titleChangingOverlay,
      @NonNull FrameLayout voteProgressOverlay, @NonNull LinearLayout votesAtPhotoLayout,
      @NonNull TaborCounterView votesText) {
    this.rootView = rootView;
    this.appealButton = appealButton;
    this.blockAppealDecisionText = blockAppealDecisionText;
    this.blockPhotoReasonLayout = blockPhotoReasonLayout;
    this.blockPhotoReasonText = blockPhotoReasonText;
    this.blockPhotoReasonTitle = blockPhotoReasonTitle;
    this.detailsLayout = detailsLayout;
    this.photoDetailsAnimation = photoDetailsAnimation;
    this.photoDetailsComments = photoDetailsComments;
    this.photoDetailsCommonRate = photoDetailsCommonRate;
    this.photoDetailsDislike = photoDetailsDislike;
    this.photoDetailsEditImage = photoDetailsEditImage;
    this.photoDetailsImage = photoDetailsImage;
    this.photoDetailsLayout = photoDetailsLayout;
    this.photoDetailsLike1 = photoDetailsLike1;
    this.photoDetailsLike5 = photoDetailsLike5;
    this.photoDetailsPutdate = photoDetailsPutdate;
    this.photoDetailsRate = photoDetailsRate;
    this.photoDetailsText = photoDetailsText;
    this.photoDetailsUserRate = photoDetailsUserRate;
    this.photoDetailsUserRateVote = photoDetailsUserRateVote;
    this.photoDetailsVoteLayout = photoDetailsVoteLayout;
    this.photoDetailsVotes = photoDetailsVotes;
    this.photoStatsLayout = photoStatsLayout;
    this.removeButton = removeButton;
    this.showVotesView = showVotesView;
    this.titleChangingOverlay = titleChangingOverlay;
    this.voteProgressOverlay = voteProgressOverlay;
    this.votesAtPhotoLayout = votesAtPhotoLayout;
    this.votesText = votesText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root FrameLayout gets no layout parameters derived from a parent and is
   * never attached, so the caller decides where it goes.
   */
  @NonNull
  public static PhotoDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build the root's layout parameters.
    // Attaching is kept separate and done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.photo_details_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly. A view
    // inflated this way is attached before bind runs, so a failed bind leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailsLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When a lookup fails and the labelled block is left, id
    // still holds the failing id, and the code after the block reports that id.
    int id;
    missingId: {
      // The 28 lookups run in this fixed order, and the first null ends the search. A layout
      // missing both appealButton and votes_text is therefore reported only as missing
      // appealButton.
      id = R.id.appealButton;
      PrimaryButtonL appealButton = ViewBindings.findChildViewById(rootView, id);
      if (appealButton == null) {
        break missingId;
      }

      id = R.id.blockAppealDecisionText;
      BBTextView blockAppealDecisionText = ViewBindings.findChildViewById(rootView, id);
      if (blockAppealDecisionText == null) {
        break missingId;
      }

      id = R.id.blockPhotoReasonLayout;
      LinearLayout blockPhotoReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockPhotoReasonLayout == null) {
        break missingId;
      }

      id = R.id.blockPhotoReasonText;
      BBTextView blockPhotoReasonText = ViewBindings.findChildViewById(rootView, id);
      if (blockPhotoReasonText == null) {
        break missingId;
      }

      id = R.id.blockPhotoReasonTitle;
      TextView blockPhotoReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockPhotoReasonTitle == null) {
        break missingId;
      }

      // The root is cast here, inside the labelled block, and again in the constructor call. A
      // root that is not a FrameLayout fails with ClassCastException at this line once the first
      // five lookups have succeeded, rather than with the missing-id message.
      FrameLayout detailsLayout = (FrameLayout) rootView;

      id = R.id.photo_details_animation;
      LoadingAniWidget photoDetailsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsAnimation == null) {
        break missingId;
      }

      id = R.id.photo_details_comments;
      TextView photoDetailsComments = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsComments == null) {
        break missingId;
      }

      id = R.id.photo_details_common_rate;
      LinearLayout photoDetailsCommonRate = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsCommonRate == null) {
        break missingId;
      }

      id = R.id.photo_details_dislike;
      TextView photoDetailsDislike = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsDislike == null) {
        break missingId;
      }

      id = R.id.photo_details_edit_image;
      ImageView photoDetailsEditImage = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsEditImage == null) {
        break missingId;
      }

      id = R.id.photo_details_image;
      DynamicImageView photoDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsImage == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants and skips the root
      // itself. An id carried only by the root would therefore not match here, which is why the
      // root is reached through the cast above instead.
      id = R.id.photo_details_layout;
      FrameLayout photoDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsLayout == null) {
        break missingId;
      }

      id = R.id.photo_details_like1;
      TextView photoDetailsLike1 = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsLike1 == null) {
        break missingId;
      }

      id = R.id.photo_details_like5;
      TextView photoDetailsLike5 = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsLike5 == null) {
        break missingId;
      }

      id = R.id.photo_details_putdate;
      TaborRelativeDateTimeView photoDetailsPutdate = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsPutdate == null) {
        break missingId;
      }

      id = R.id.photo_details_rate;
      TextView photoDetailsRate = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsRate == null) {
        break missingId;
      }

      id = R.id.photo_details_text;
      TextView photoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsText == null) {
        break missingId;
      }

      id = R.id.photo_details_user_rate;
      FrameLayout photoDetailsUserRate = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsUserRate == null) {
        break missingId;
      }

      id = R.id.photo_details_user_rate_vote;
      TextView photoDetailsUserRateVote = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsUserRateVote == null) {
        break missingId;
      }

      id = R.id.photo_details_vote_layout;
      FrameLayout photoDetailsVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsVoteLayout == null) {
        break missingId;
      }

      id = R.id.photo_details_votes;
      TextView photoDetailsVotes = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailsVotes == null) {
        break missingId;
      }

      id = R.id.photoStatsLayout;
      LinearLayout photoStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoStatsLayout == null) {
        break missingId;
      }

      id = R.id.removeButton;
      OutlinedButtonL removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.show_votes_view;
      FrameLayout showVotesView = ViewBindings.findChildViewById(rootView, id);
      if (showVotesView == null) {
        break missingId;
      }

      id = R.id.titleChangingOverlay;
      FrameLayout titleChangingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (titleChangingOverlay == null) {
        break missingId;
      }

      id = R.id.voteProgressOverlay;
      FrameLayout voteProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voteProgressOverlay == null) {
        break missingId;
      }

      id = R.id.votes_at_photo_layout;
      LinearLayout votesAtPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (votesAtPhotoLayout == null) {
        break missingId;
      }

      // votes_text is checked last, so its absence is reported only after all 27 earlier lookups
      // have passed.
      id = R.id.votes_text;
      TaborCounterView votesText = ViewBindings.findChildViewById(rootView, id);
      if (votesText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field
      // declaration order. Many neighbours share a type (TextView, FrameLayout, LinearLayout), so
      // swapping two of them would still compile but would bind the wrong views to those fields.
      return new PhotoDetailsLayoutBinding((FrameLayout) rootView, appealButton,
          blockAppealDecisionText, blockPhotoReasonLayout, blockPhotoReasonText,
          blockPhotoReasonTitle, detailsLayout, photoDetailsAnimation, photoDetailsComments,
          photoDetailsCommonRate, photoDetailsDislike, photoDetailsEditImage, photoDetailsImage,
          photoDetailsLayout, photoDetailsLike1, photoDetailsLike5, photoDetailsPutdate,
          photoDetailsRate, photoDetailsText, photoDetailsUserRate, photoDetailsUserRateVote,
          photoDetailsVoteLayout, photoDetailsVotes, photoStatsLayout, removeButton, showVotesView,
          titleChangingOverlay, voteProgressOverlay, votesAtPhotoLayout, votesText);
    }
    // getResourceName returns the id in package:type/entry form. If removeButton is absent, for
    // example, the message ends in id/removeButton, which points straight at the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to handle it. A layout lacking any of
    // the 28 ids fails here at bind time, rather than later on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
