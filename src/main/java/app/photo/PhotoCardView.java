/*
 * Photo card inflated from a layout. It shows the image, title, rating, vote counts, publish date,
 * block reason and appeal decision, plus action views for voting, title editing, removal, appeal
 * and stats. Setters only change texts, visibilities and click listeners. The three vote buttons
 * forward fixed values to an optional PhotoLikeListener. Images load through an ImageTarget that
 * hides the processing overlay and re-lays out once the bitmap arrives. setMaxHeightAsView caps
 * the card's height by another view's height, and onMeasure enforces the cap.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.call.ImageTarget;

import resources.R;

import org.joda.time.LocalDate;

import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;
import ru.dalmenix.search2.widgets.TaborCounterView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public class PhotoCardView extends FrameLayout {
  private ImageView photoImage;
  private TextView userVoteText;
  private TextView titleText;
  private TextView rateText;
  private TextView votesCountText;
  private TextView blockReasonText;
  private TextView appealDecisionText;
  private TextView commentsCountText;
  private TaborCounterView votesCounter;
  private TaborRelativeDateTimeView putDateView;

  private View photoProcessingView;
  private View titleChangingView;
  private View votePostingView;
  private View editTitleView;
  private View titleEditView;
  private View votesPlaceholderView;
  private View showVotesView;
  private View photoRulesView;
  private View removeView;
  private View appealView;
  private View showStatsView;

  private View maxHeightView;
  /**
   * Largest height seen so far from maxHeightView. It only grows and is never reset.
   */
  private int maxHeight;
  private FrameLayout voteContainer;
  private ViewGroup positiveVoteContainer;
  private ViewGroup negativeVoteContainer;

  /**
   * The same target instance is passed to the loader on every loadImage call.
   */
  private ImageTarget imageTarget;
  private PhotoLikeListener photoLikeListener;

  public PhotoCardView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_photo_card, this);
    photoProcessingView = findViewById(R.id.photo_processing_view);
    positiveVoteContainer = findViewById(R.id.positive_vote_container_view);
    negativeVoteContainer = findViewById(R.id.negative_vote_container_view);
    userVoteText = findViewById(R.id.user_vote_text);
    editTitleView = findViewById(R.id.edit_title_view);
    titleEditView = findViewById(R.id.title_edit_view);
    titleText = findViewById(R.id.title_text);
    photoImage = findViewById(R.id.photo_image);
    voteContainer = findViewById(R.id.vote_container);
    commentsCountText = findViewById(R.id.comments_count_text);
    rateText = findViewById(R.id.rate_text);
    votesCountText = findViewById(R.id.votes_count_text);
    putDateView = findViewById(R.id.put_date_view);
    showVotesView = findViewById(R.id.show_votes_view);
    votesCounter = findViewById(R.id.votes_counter);
    votesPlaceholderView = findViewById(R.id.votes_placeholder_view);
    votePostingView = findViewById(R.id.vote_posting_view);
    titleChangingView = findViewById(R.id.title_changing_view);
    showStatsView = findViewById(R.id.show_stats_view);
    removeView = findViewById(R.id.remove_view);
    appealView = findViewById(R.id.appeal_view);
    appealDecisionText = findViewById(R.id.appeal_decision_text);
    photoRulesView = findViewById(R.id.photo_rules_view);
    blockReasonText = findViewById(R.id.block_reason_text);

    // The override hides the processing overlay and requests layout, because the new bitmap can
    // change the image's size while adjustViewBounds is on.
    imageTarget = new ImageTarget(photoImage) {
      @Override
      public void setData(Bitmap data) {
        super.setData(data);
        photoProcessingView.setVisibility(GONE);
        PhotoCardView.this.invalidate();
        PhotoCardView.this.requestLayout();
      }
    };
    imageTarget.disableImageClear();

    // Each button has a fixed value: minus -1, plus 1, super plus 5. setUserVote treats 5 as the
    // super vote.
    findViewById(R.id.vote_minus_button).setOnClickListener(new VoteButtonListener(-1));
    findViewById(R.id.vote_plus_button).setOnClickListener(new VoteButtonListener(1));
    findViewById(R.id.vote_super_plus_button).setOnClickListener(new VoteButtonListener(5));

    // Skipped in the layout editor preview.
    if (!isInEditMode()) {
      photoImage.setAdjustViewBounds(true);
    }
  }

  /**
   * The edit button is hidden only when the title is empty and title editing is disabled. It
   * depends on both, so setTitle and setTitleEditEnabled each call this after changing their part.
   */
  private void updateEditButton() {
    String titleStr = titleText.getText().toString();
    final boolean editVisible = titleEditView.getVisibility() == VISIBLE;
    editTitleView.setVisibility(titleStr.isEmpty() && !editVisible ? View.GONE : View.VISIBLE);
  }

  public void loadImage(ImageLoader imageLoader, String imageUrl) {
    // сбрасываем картинку перед тем как загружать новую
    Bitmap dummyBitmap = Bitmap.createBitmap(16, 32, Bitmap.Config.ALPHA_8);
    photoImage.setImageBitmap(dummyBitmap);

    photoProcessingView.setVisibility(VISIBLE);
    // The overlay shown above is hidden again by the target's setData override.
    imageLoader.loadImageToTarget(imageTarget, imageUrl);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (maxHeightView != null) {
      View mainView = findViewById(R.id.main_view);
      int viewHeight = getMeasuredHeight();
      maxHeight = Math.max(maxHeight, maxHeightView.getMeasuredHeight());
      if (maxHeightView != null && mainView.getMeasuredHeight() > maxHeight) {
        // Example: reference view 400px and main view 600px. The main view is remeasured at
        // exactly 400, and the card reports min(its first measured height, 400), which is 400 when
        // it was taller.
        int viewHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        measureChild(mainView, widthMeasureSpec, viewHeightSpec);
      }
      // Width is the spec's size, so under an AT_MOST spec the card takes the full available
      // width. viewHeight was read before the remeasure.
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.min(viewHeight, maxHeight));
    }
  }

  public void setBlockAppealDecision(PhotoBlockAppealDecision decision) {
    appealDecisionText.setText(decision.getDescriptionFullRes());
  }

  public void setBlockAppealDecisionVisible(boolean visible) {
    appealDecisionText.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * A null reason falls back to a generic description inside a different template string instead
   * of failing.
   */
  public void setBlockReason(PhotoBlockReason reason) {
    if (reason != null) {
      String descriptionStr = getContext().getString(reason.getDescriptionRes());
      blockReasonText
              .setText(getContext().getString(R.string.photo_block_reason_full, descriptionStr));
    } else {
      String descriptionStr = getContext().getString(R.string.photo_block_reason_fallback);
      blockReasonText.setText(getContext().getString(R.string.photo_block_default_reason, descriptionStr));
    }
  }

  public void setBlockReasonVisible(boolean visible) {
    // Toggles the photo rules view. blockReasonText's own visibility is not changed here.
    photoRulesView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setCommentsCount(int commentsCount) {
    commentsCountText.setText(String.valueOf(commentsCount));
  }

  /**
   * Requests layout so onMeasure picks up the new reference height.
   */
  public void setMaxHeightAsView(View view) {
    maxHeightView = view;
    invalidate();
    requestLayout();
  }

  public void setOnAppealClick(View.OnClickListener listener) {
    appealView.setOnClickListener(listener);
  }

  public void setOnEditTitleClick(final View.OnClickListener listener) {
    editTitleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clicks are forwarded only while title editing is enabled. If the edit view is hidden, a
        // tap does nothing.
        if (titleEditView.getVisibility() == VISIBLE) {
          listener.onClick(view);
        }
      }
    });
  }

  public void setOnImageClick(View.OnClickListener listener) {
    photoImage.setOnClickListener(listener);
  }

  public void setOnPhotoRulesClick(View.OnClickListener listener) {
    photoRulesView.setOnClickListener(listener);
  }

  public void setOnRemoveClick(View.OnClickListener listener) {
    removeView.setOnClickListener(listener);
  }

  public void setPhotoLikeListener(PhotoLikeListener photoLikeListener) {
    this.photoLikeListener = photoLikeListener;
  }

  public void setPhotoProcessing(boolean photoProcessing) {
    int visibility = photoProcessing ? VISIBLE : GONE;
    photoProcessingView.setVisibility(visibility);
  }

  public void setPutDate(LocalDate putDate) {
    putDateView.setDate(putDate);
  }

  public void setRate(int rate) {
    rateText.setText(String.valueOf(rate));
  }

  public void setShowAppealViewVisible(boolean visible) {
    appealView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setShowRemoveViewVisible(boolean visible) {
    removeView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setShowStatsViewVisible(boolean visible) {
    showStatsView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setShowVotesListener(View.OnClickListener listener) {
    showVotesView.setOnClickListener(listener);
  }

  public void setShowVotesViewVisible(boolean visible) {
    showVotesView.setVisibility(visible ? VISIBLE : GONE);
    // The placeholder fills the slot when the show-votes view is hidden, so exactly one of the two
    // is visible.
    votesPlaceholderView.setVisibility(visible ? GONE : VISIBLE);
  }

  public void setTitle(String title) {
    titleText.setText(title);
    updateEditButton();
  }

  public void setTitleChanging(boolean titleChanging) {
    int visibility = titleChanging ? VISIBLE : GONE;
    titleChangingView.setVisibility(visibility);
  }

  public void setTitleEditEnabled(boolean titleEditEnabled) {
    titleEditView.setVisibility(titleEditEnabled ? VISIBLE : GONE);
    updateEditButton();
  }

  public void setUserVote(int userVote) {
    // Zero means no vote and shows the positive container. Any non-zero vote, including negative
    // ones, shows the negative container instead.
    positiveVoteContainer.setVisibility(userVote != 0 ? GONE : VISIBLE);
    negativeVoteContainer.setVisibility(userVote != 0 ? VISIBLE : GONE);

    // Positive votes get an explicit sign: 1 becomes "+1" and 5 becomes "+5". -1 stays "-1", and 0
    // shows "0".
    String text = userVote > 0 ? String.format("+%d", userVote) : String.valueOf(userVote);
    userVoteText.setText(text);
    // A vote of exactly 5 is the super vote. It gets its own background, and the super plus button
    // is hidden below.
    int resourceId = userVote == 5 ? R.drawable.bg_user_vote_super : R.drawable.bg_user_vote;
    userVoteText.setBackgroundResource(resourceId);

    findViewById(R.id.vote_super_plus_button).setVisibility(userVote == 5 ? GONE : VISIBLE);
  }

  public void setVoteEnabled(boolean voteEnabled) {
    voteContainer.setVisibility(voteEnabled ? VISIBLE : GONE);
  }

  public void setVotePosting(boolean votePosting) {
    int visibility = votePosting ? VISIBLE : GONE;
    votePostingView.setVisibility(visibility);
  }

  public void setVotesCount(int votesCount) {
    votesCountText.setText(String.valueOf(votesCount));
    // The text and the counter widget both receive the same value.
    votesCounter.setCount(votesCount);
  }

  public interface PhotoLikeListener {
    void onVoteClick(int voteValue);
  }

  private class VoteButtonListener implements OnClickListener {
    private final int vote;

    public VoteButtonListener(int vote) {
      this.vote = vote;
    }

    @Override
    public void onClick(View view) {
      // Vote taps are ignored while no listener is set.
      if (photoLikeListener != null) {
        photoLikeListener.onVoteClick(vote);
      }
    }
  }
}
