/*
 * Runnable that shows a complaint options dialog on the held full-screen photo activity, with the
 * album variant chosen by the activity's album id.
 */
package app.photos.ui2;

import app.photoviewer.AlbumPhotoComplaintOptions;
import app.photoviewer.PhotoComplaintOptions;

import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity;

public final class VoteDialogRunnable implements Runnable {
    public final PhotoFullScreenActivity activity;

    public VoteDialogRunnable(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PhotoFullScreenActivity activity = this.activity;
        // An album id of 0 shows PhotoComplaintOptions; any other id, such as 5, shows
        // AlbumPhotoComplaintOptions, both with a null tag.
        if (activity.getAlbumId() == 0L) {
            new PhotoComplaintOptions().show(activity.getSupportFragmentManager(), null);
        } else {
            new AlbumPhotoComplaintOptions().show(activity.getSupportFragmentManager(), null);
        }
    }
}
