/*
 * Click listener that sends every tap on its view to the held full-screen photo activity's
 * onBackPressed, the same call that ToolbarBackClickListener makes.
 */
package app.photos.ui2;

import android.view.View;

import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity;

public final class BackButtonClickListener implements View.OnClickListener {
    public final PhotoFullScreenActivity activity;

    public BackButtonClickListener(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
