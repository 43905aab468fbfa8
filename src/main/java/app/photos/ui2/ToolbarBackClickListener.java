/*
 * Click listener that sends every tap on its toolbar view to the held full-screen photo activity's
 * onBackPressed, the same call that BackButtonClickListener makes.
 */
package app.photos.ui2;

import android.view.View;

import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity;

public final class ToolbarBackClickListener implements View.OnClickListener {
    public final PhotoFullScreenActivity activity;

    public ToolbarBackClickListener(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
