/*
 * Refresh listener that deletes every PHOTO_VOTES row for the activity's current photo and album
 * while holding the dao's database lock.
 */
package app.photos.ui2;

import ru.dalmenix.search2.activities.photos.PhotoVotesActivity;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.utils.pagination_framework.PaginationController;

public final class PhotoVotesRefreshListener implements PaginationController.RefreshPaginationListener {
    public final PhotoVotesActivity activity;

    public PhotoVotesRefreshListener(PhotoVotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshPagination() {
        PhotoVotesActivity activity = this.activity;
        BaseDao dao = activity.dao;
        // The ids are read from the activity at each refresh rather than at construction, so the
        // delete always targets the activity's current values.
        long j = activity.photoId;
        long j2 = activity.albumId;
        synchronized (dao.database) {
            dao.execute("DELETE FROM PHOTO_VOTES WHERE PHOTO_ID = ? AND ALBUM_ID = ?", String.valueOf(j), String.valueOf(j2));
        }
    }
}
