/*
 * Click listener that opens the photo settings screen through the TransitionManager taken from
 * ServiceLocator, starting from the stored activity.
 */
package registration;

import android.app.Activity;
import android.view.View;

import app.transition.TransitionManager;

import app.links.LazyService;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * This activity, not the clicked view, is what openPhotoSettings receives.
     */
    public final Activity activity;
    public final LazyService lazyService;

    public ActionClickListener(Activity activity, LazyService lazyService) {
        this.activity = activity;
        this.lazyService = lazyService;
    }

    @Override
    public final void onClick(View view) {
        // Gets the TransitionManager from the service locator.
        ServiceLocator.getService(TransitionManager.class).openPhotoSettings(this.activity);
    }
}
