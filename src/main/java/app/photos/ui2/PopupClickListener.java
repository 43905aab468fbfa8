package app.photos.ui2;

import android.view.View;

import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity;

/**
 * The popup button shows the screen's menu, or hides it when it is shown.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final PhotoFullScreenActivity activity;

    public PopupClickListener(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getBinding().menuFrame.toggleMenuVisible();
    }
}
