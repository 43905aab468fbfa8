package app.photos.ui2;

import android.widget.Toast;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.Clipboard;
import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity;
import ru.dalmenix.search2.activities.photos.PhotoFullscreenFragment;

/**
 * Copies the full-size URL of the photo on the current page, not of the one the screen opened
 * with, and tells the user which URL was copied.
 */
public final class CopyUrlAction implements Runnable {
    public final PhotoFullScreenActivity activity;

    public CopyUrlAction(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The pager's adapter tags each page "f" and its position.
        PhotoFullscreenFragment page = (PhotoFullscreenFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("f" + activity.getBinding().viewPager.getCurrentItem());
        String url = page.getFullSizeUrl();

        new Clipboard(activity).putText(url);

        Toast.makeText(activity, activity.getString(R.string.format_details_main_activity_link_copied, url), Toast.LENGTH_SHORT).show();
    }
}
