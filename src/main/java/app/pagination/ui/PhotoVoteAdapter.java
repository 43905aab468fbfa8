/*
 * Pagination adapter for a photo's votes. Each row is a profile item inflated from one layout,
 * plus a vote circle and a vote time, filled from a PhotoVoteData. onCreateViewHolder pairs a new
 * PhotoVoteViewHolder with a fresh PhotoVotesAdapter.ViewHolder, which stores the vote views.
 * createView must run before onBindViewHolder, because binding uses the views that createView
 * looks up. The row background is reset on every bind and then overridden by the marked state and
 * the VIP state, and VIP takes precedence.
 */
package app.pagination.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;

import app.transition.TransitionManager;

import app.links.OnlineStatusIcons;

import app.image.WeakImageViewTarget;

import app.photos.ui2.PhotoVotesAdapter;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.photos.PhotoVotesActivity;
import ru.dalmenix.search2.activities.photos.VoteCircleView;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TaborFlagView;
import ru.dalmenix.search2.widgets.TaborImageView;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.search2.widgets.TaborUserNameText;

/**
 * Generic in T, but the holder casts every item to PhotoVoteData and onCreateViewHolder casts this
 * to PhotoVotesAdapter. The concrete adapter must therefore be that subclass, and its items must
 * be vote data.
 */
public abstract class PhotoVoteAdapter<T> implements PaginationAdapter<T> {
    public final PhotoVotesActivity activity;
    public final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);

    /**
     * Inner holder: each instance is bound to the adapter that created it.
     */
    public final class PhotoVoteViewHolder implements PaginationAdapter.PaginationViewHolder<T> {
        public TextView ageText;
        public TaborImageView avatarImage;
        public WeakImageViewTarget avatarController;
        public View contentView;
        public TextView cityText;
        public TaborFlagView flagView;
        public ImageView onlineStatusImage;
        public ImageView profileUpImage;
        public View rootView;
        public ImageView starImage;
        public TaborUserNameText userNameText;
        /**
         * Shared with the subclass's holder type; createView stores the vote circle and date view
         * in it for binding.
         */
        public final PhotoVotesAdapter.ViewHolder voteHolder;
        public final PhotoVoteAdapter<T> adapter = PhotoVoteAdapter.this;
        public ImageView vipImage;

        public PhotoVoteViewHolder(PhotoVotesAdapter.ViewHolder viewHolder) {
            this.voteHolder = viewHolder;
        }

        @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter.PaginationViewHolder
        public final View createView(ViewGroup viewGroup) {
            // attachToRoot is false, so the view takes the parent's layout params but is returned
            // unattached for the caller to add.
            this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tabor_profile_item_photo_vote, viewGroup, false);
            this.contentView = this.rootView.findViewById(R.id.tabor_profile_item_content_layout);
            this.avatarImage = (TaborImageView) this.rootView.findViewById(R.id.tabor_profile_item_avatar_image);
            // Avatar loads go through this target rather than directly to the image view, and each
            // holder gets its own target.
            this.avatarController = new WeakImageViewTarget(this.avatarImage);
            this.userNameText = (TaborUserNameText) this.rootView.findViewById(R.id.tabor_profile_item_user_name_text);
            this.ageText = (TextView) this.rootView.findViewById(R.id.tabor_profile_item_age_text);
            this.onlineStatusImage = (ImageView) this.rootView.findViewById(R.id.tabor_profile_item_online_status_image);
            this.profileUpImage = (ImageView) this.rootView.findViewById(R.id.tabor_profile_item_profile_up_image);
            this.starImage = (ImageView) this.rootView.findViewById(R.id.tabor_profile_item_star_image);
            this.vipImage = (ImageView) this.rootView.findViewById(R.id.tabor_profile_item_avatar_vip_image);
            this.flagView = (TaborFlagView) this.rootView.findViewById(R.id.tabor_profile_item_flag_view);
            this.cityText = (TextView) this.rootView.findViewById(R.id.tabor_profile_item_city_text);
            this.voteHolder.voteCircle = (VoteCircleView) this.rootView.findViewById(R.id.vote_circle);
            this.voteHolder.dateView = (TaborRelativeDateTimeView) this.rootView.findViewById(R.id.vote_date_time);
            return this.rootView;
        }

        @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter.PaginationViewHolder
        public final void onBindViewHolder(T item, int position) {
            // Any item that is not PhotoVoteData fails this cast with a ClassCastException.
            PhotoVoteData photoVoteData = (PhotoVoteData) item;
            ProfileData profileData = photoVoteData.profileData;
            // Rows start transparent on each bind, so a holder that last showed a marked or VIP
            // profile does not keep that color for a plain one.
            this.contentView.setBackgroundColor(0);
            this.userNameText.setText(profileData.profileInfo.gender, profileData.profileInfo.name);
            this.avatarController.loadImage(profileData.profileInfo.avatar.toSmall());
            this.ageText.setText(String.valueOf(profileData.profileInfo.age));
            OnlineStatusIcons.setStatusIcon(this.onlineStatusImage, profileData.profileInfo.onlineStatus);
            this.flagView.setCountry(profileData.profileInfo.country);
            TextView textView = this.cityText;
            String str = profileData.profileInfo.city;
            // Cities longer than 13 characters are cut to their first 13, with no ellipsis; for
            // example, a 20-character city shows only its first 13 characters.
            if (str.length() > 13) {
                str = str.substring(0, 13);
            }
            textView.setText(str);
            // Marked rows get a background colored by gender.
            if (profileData.profileInfo.marked) {
                // Only Gender.Male selects the male color; any other value, including null, gets
                // the female color.
                int colorRes = profileData.profileInfo.gender == Gender.Male
                        ? R.color.tabor_item_list_male_background
                        : R.color.tabor_item_list_female_background;
                this.contentView.setBackgroundColor(this.rootView.getResources().getColor(colorRes));
                this.starImage.setVisibility(View.VISIBLE);
            } else {
                this.starImage.setVisibility(View.GONE);
            }
            // The profile-up icon is hidden on every bind, whatever the data holds.
            this.profileUpImage.setVisibility(View.GONE);
            // This check runs after the marked one, so a marked VIP row ends up with the VIP
            // background while its star stays visible.
            if (profileData.profileInfo.vip) {
                this.contentView.setBackgroundColor(this.rootView.getResources().getColor(R.color.tabor_item_list_vip_background));
                this.vipImage.setVisibility(View.VISIBLE);
            } else {
                this.vipImage.setVisibility(View.GONE);
            }
            // Each bind sets a new listener that captures this holder and the current profile,
            // replacing the one from the previous bind.
            this.rootView.setOnClickListener(new PhotoVotesClickListener(this, profileData));
            // The vote views come from the shared holder filled in createView and are set from the
            // vote's rating and put time.
            this.voteHolder.voteCircle.setVote(photoVoteData.voteInfo.rating);
            this.voteHolder.dateView.setDateTime(photoVoteData.voteInfo.putTime);
        }
    }

    public PhotoVoteAdapter(PhotoVotesActivity photoVotesActivity) {
        this.activity = photoVotesActivity;
    }

    @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationAdapter
    public final PaginationAdapter.PaginationViewHolder<T> onCreateViewHolder() {
        return new PhotoVoteViewHolder(((PhotoVotesAdapter) this).new ViewHolder());
    }
}
