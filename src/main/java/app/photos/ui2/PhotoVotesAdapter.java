/*
 * Adapter for photo vote entries that passes the votes activity to PhotoVoteAdapter and declares a
 * holder for a vote circle and a relative date-time view.
 */
package app.photos.ui2;

import app.pagination.ui.PhotoVoteAdapter;

import ru.dalmenix.search2.activities.photos.PhotoVotesActivity;
import ru.dalmenix.search2.activities.photos.VoteCircleView;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView;

public final class PhotoVotesAdapter extends PhotoVoteAdapter<PhotoVoteData> {

    public PhotoVotesAdapter(PhotoVotesActivity activity) {
        super(activity);
    }

    /**
     * This is an inner, non-static class, so each holder instance keeps a reference to its
     * enclosing adapter.
     */
    public final class ViewHolder {
        public VoteCircleView voteCircle;
        public TaborRelativeDateTimeView dateView;
    }
}
