/*
 * Adapts a paged list of photo votes for a profile-style list. The subclass supplies three things
 * to the profile pagination adapter: the row layout, a new holder for each row, and the voter's
 * profile taken from each vote item. The inner holder fills in the vote circle and the vote's
 * relative time.
 */
package ru.dalmenix.search.activities.photos;

import android.view.View;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.common.TaborProfilePaginationAdapter;
import ru.dalmenix.search.widgets.TaborRelativeDateTimeView;
import ru.dalmenix.structures.PhotoVoteData;
import ru.dalmenix.structures.ProfileData;

public class PhotoVotesPaginationAdapter extends TaborProfilePaginationAdapter<PhotoVoteData> {
    public PhotoVotesPaginationAdapter(final PhotoVotesActivity activity) {
        super(activity);
    }

    /**
     * onCreateView must run before onBindViewHolder, because binding writes into the two widget
     * fields that onCreateView looks up.
     */
    private class Holder implements ViewHolder<PhotoVoteData>
    {
        private VoteCircleView voteCircle;
        private TaborRelativeDateTimeView voteDateTime;

        @Override
        public void onCreateView(View view) {
            voteCircle = view.findViewById(R.id.vote_circle);
            voteDateTime = view.findViewById(R.id.vote_date_time);
        }

        @Override
        public void onBindViewHolder(View view, PhotoVoteData data, int position) {
            // Only the vote's rating and put time are bound here; the voter's profile comes from
            // getProfileData.
            voteCircle.setVote(data.voteInfo.rating);
            voteDateTime.setDateTime(data.voteInfo.putTime);
        }
    }

    @Override
    protected ViewHolder<PhotoVoteData> createViewHolder() {
        return new Holder();
    }

    @Override
    protected ProfileData getProfileData(PhotoVoteData data) {
        return data.profileData;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tabor_profile_item_photo_vote;
    }
}
