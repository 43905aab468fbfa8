/*
 * Shows one photo with its title, upload date, comment count, rating and vote controls, using
 * child views that init looks up once from the inflated photo_details_layout. Callers push data
 * through the setters. loadImage puts in a placeholder and shows the loading animation, and the
 * image target hides it again when the bitmap arrives. Taps on the three vote buttons go through
 * Rate to the OnPhotoLikeListener, while title and image taps go to listeners set by the caller.
 * When setMaxHeightAsView has given a reference view, onMeasure caps this view's height by it.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.joda.time.LocalDate;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search.adapters.ImageViewTarget;

public class PhotoDetailsView extends FrameLayout {

    private FrameLayout voteLayout;
    private ImageView image;
    private TextView titleText;
    private View animationView;
    private TaborRelativeDateTimeView putDateText;
    private TextView photoUserRateVote;
    private ViewGroup photoUserRate;
    private ViewGroup photoCommonRate;
    private TextView voteText;
    private TextView rateText;
    private TextView commentsText;
    private TaborCounterView votesText;
    private View titleEditImage;
    private View titleLayout;
    private View showVotesView;
    private ImageViewTarget imageTarget;
    /**
     * Largest height limit seen so far in onMeasure; it is never lowered, not even when
     * setMaxHeightAsView sets a new reference view.
     */
    private int lastHeight;
    /**
     * Reference view whose measured height bounds this view; while it is null, onMeasure keeps the
     * plain FrameLayout measurement.
     */
    private View maxHeightView;
    private View votesAtPhotoLayout;
    private View voteProgressOverlay;
    private View titleChangingOverlay;

    public PhotoDetailsView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        updateTitleVisibility();
    }

    public void loadImage(ImageLoader imageLoader, String url) {
        // A 16x32 alpha-only placeholder replaces the previous photo while the new one loads; with
        // adjustViewBounds on, it gives the image view a 1:2 width-to-height shape meanwhile.
        Bitmap bitmap = Bitmap.createBitmap(16, 32, Bitmap.Config.ALPHA_8);
        image.setImageBitmap(bitmap);
        animationView.setVisibility(View.VISIBLE);
        // The target's overridden setData hides the animation and requests a new layout once the
        // bitmap is delivered.
        imageLoader.loadImageToTarget(imageTarget, url);
    }

    public void setVoteEnabled(boolean visible) {
        voteLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleEditEnabled(boolean visible) {
        titleEditImage.setVisibility(visible ? VISIBLE : GONE);
        updateTitleVisibility();
    }

    /**
     * The title row is hidden only when the title is empty and the edit icon is gone; an empty
     * title stays visible while editing is enabled, so the row can still be tapped.
     */
    private void updateTitleVisibility() {
        String title = titleText.getText().toString();
        boolean showEdit = (titleEditImage.getVisibility() == VISIBLE);
        titleLayout.setVisibility(title.isEmpty() && !showEdit ? GONE : VISIBLE);
    }

    public void setCommentsCount(int commentsCount) {
        commentsText.setText(String.valueOf(commentsCount));
    }

    public void setRate(int rate) {
        rateText.setText(String.valueOf(rate));
    }

    /**
     * Both counters get the same number: voteText in the rating block and votesText in the
     * votes-at-photo block.
     */
    public void setVotesCount(int votesCount) {
        voteText.setText(String.valueOf(votesCount));
        votesText.setCount(votesCount);
    }

    public void setPutDate(LocalDate putDate) {
        putDateText.setDate(putDate);
    }

    public void setOnEditTitleClick(final OnClickListener listener) {
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only while the edit icon is visible, so
                // setTitleEditEnabled(false) turns the row into a plain label without removing the
                // listener.
                if (titleEditImage.getVisibility() == VISIBLE) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnImageClick(OnClickListener listener) {
        image.setOnClickListener(listener);
    }

    public void setShowVotesListener(OnClickListener listener) {
        showVotesView.setOnClickListener(listener);
    }

    /**
     * Zero means no vote yet: the common rating block shows and the user's own block is hidden,
     * and any other value swaps them. For example, vote 1 shows "+1" on the rate_1 background,
     * vote 5 shows "+5" on the rate_5 background and hides the +5 button, and vote -1 shows "-1",
     * since only positive values get a plus sign.
     */
    public void setUserVote(int vote) {
        photoCommonRate.setVisibility(vote == 0 ? VISIBLE : GONE);
        photoUserRate.setVisibility(vote == 0 ? GONE : VISIBLE);
        photoUserRateVote.setText(vote > 0 ? String.format("+%d", vote) : String.valueOf(vote));
        photoUserRateVote.setBackgroundResource(vote == 5 ? R.drawable.photo_details_user_rate_5 : R.drawable.photo_details_user_rate_1);
        findViewById(R.id.photo_details_like5).setVisibility(vote == 5 ? GONE : VISIBLE);
    }

    /**
     * Click handler for one vote button, carrying the fixed value it reports; the listener field
     * is read at click time, so a listener set after init still gets the taps, and with none set
     * the tap is ignored.
     */
    private class Rate implements OnClickListener {
        private final int rate;

        public Rate(int rate) {
            this.rate = rate;
        }

        @Override
        public void onClick(View v) {
            if (onPhotoLikeListener != null) onPhotoLikeListener.onPhotoLike(rate);
        }
    }

    public interface OnPhotoLikeListener {
        void onPhotoLike(int rate);
    }

    private OnPhotoLikeListener onPhotoLikeListener;

    public void setPhotoLikeListener(OnPhotoLikeListener onPhotoLikeListener) {
        this.onPhotoLikeListener = onPhotoLikeListener;
    }

    /**
     * Exactly one of the two vote-count views is visible: the tappable show-votes view or the
     * static votes-at-photo layout.
     */
    public void setShowVotesViewVisible(boolean visible) {
        showVotesView.setVisibility(visible ? VISIBLE : GONE);
        votesAtPhotoLayout.setVisibility(visible ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measurement runs first so that detailLayout has a measured height to compare
        // with the limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeightView != null) {
            View detailLayout = findViewById(R.id.details_layout);
            int parentHeight = getMeasuredHeight();
            // The height limit only grows, so the view does not shrink between layouts
            int maxHeight = Math.max(lastHeight, maxHeightView.getMeasuredHeight());
            lastHeight = maxHeight;
            if (maxHeightView == null) maxHeight = 9999;
            // Example: with lastHeight 800 and the reference measuring 600, the limit stays 800; a
            // details layout measured at 1000 is measured again at exactly 800, and this view
            // takes the smaller of its own measured height and 800.
            if (detailLayout.getMeasuredHeight() > maxHeight) {
                measureChild(detailLayout, widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.min(parentHeight, maxHeight));
        }
    }

    private void init(Context context) {
        // Inflates into this view itself, so each findViewById below must follow this line, and
        // all of them must run before any setter is called.
        LayoutInflater.from(context).inflate(R.layout.photo_details_layout, this);
        animationView = findViewById(R.id.photo_details_animation);

        photoCommonRate = (ViewGroup) findViewById(R.id.photo_details_common_rate);
        photoUserRate = (ViewGroup) findViewById(R.id.photo_details_user_rate);
        photoUserRateVote = (TextView) findViewById(R.id.photo_details_user_rate_vote);

        titleLayout = findViewById(R.id.photo_details_layout);
        titleEditImage = findViewById(R.id.photo_details_edit_image);
        titleText = (TextView) findViewById(R.id.photo_details_text);
        image = (ImageView) findViewById(R.id.photo_details_image);
        voteLayout = (FrameLayout) findViewById(R.id.photo_details_vote_layout);
        commentsText = (TextView) findViewById(R.id.photo_details_comments);
        rateText = (TextView) findViewById(R.id.photo_details_rate);
        voteText = (TextView) findViewById(R.id.photo_details_votes);
        putDateText = (TaborRelativeDateTimeView) findViewById(R.id.photo_details_putdate);

        showVotesView = findViewById(R.id.show_votes_view);
        votesText = (TaborCounterView) findViewById(R.id.votes_text);
        votesAtPhotoLayout = findViewById(R.id.votes_at_photo_layout);
        voteProgressOverlay = findViewById(R.id.voteProgressOverlay);
        titleChangingOverlay = findViewById(R.id.titleChangingOverlay);

        // The override hides the loading animation and asks for a new layout, since the real
        // bitmap's size differs from the placeholder's and, with adjustViewBounds, changes the
        // image view's measured height.
        imageTarget = new ImageViewTarget(image) {
            @Override
            public void setData(Bitmap data) {
                super.setData(data);
                animationView.setVisibility(View.GONE);
                invalidate();
                requestLayout();
            }
        };
        imageTarget.disableResetImageWhenPrepare();

        // Vote values reported to OnPhotoLikeListener: -1 for dislike, 1 and 5 for the two likes;
        // setUserVote works with the same values.
        findViewById(R.id.photo_details_dislike).setOnClickListener(new Rate(-1));
        findViewById(R.id.photo_details_like1).setOnClickListener(new Rate(1));
        findViewById(R.id.photo_details_like5).setOnClickListener(new Rate(5));

        // adjustViewBounds is set only at run time, not in the layout editor preview.
        if (!isInEditMode()) {
            image.setAdjustViewBounds(true);
        }
    }

    public void clearImage() {
        image.setImageDrawable(null);
    }

    /**
     * invalidate and requestLayout make onMeasure run again with the new reference.
     */
    public void setMaxHeightAsView(View maxHeightView) {
        this.maxHeightView = maxHeightView;
        invalidate();
        requestLayout();
    }

    public void setVotePosting(boolean busy) {
        int visibility = busy ? View.VISIBLE : View.GONE;
        voteProgressOverlay.setVisibility(visibility);
    }

    public void setTitleChanging(boolean changing) {
        int visibility = changing ? View.VISIBLE : View.GONE;
        titleChangingOverlay.setVisibility(visibility);
    }

    /**
     * Shares animationView with loadImage, so an image load that finishes also hides it.
     */
    public void setPhotoProcessing(boolean processing) {
        int visibility = processing ? View.VISIBLE : View.GONE;
        animationView.setVisibility(visibility);
    }

    public void clear() {
        clearImage();
    }
}
