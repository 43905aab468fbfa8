/*
 * Click listener that closes the photo viewer activity it was built with.
 */
package app.photos.viewer;

import android.view.View;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.fenbefen.search.fullscreen.FenbefenPhotoViewerActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final FenbefenPhotoViewerActivity activity;

    public CloseClickListener(FenbefenPhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] delegates = FenbefenPhotoViewerActivity.propertyDelegates;
        // Finishes the stored activity whichever view was clicked.
        activity.finish();
    }
}
