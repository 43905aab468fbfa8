/*
 * Click listener that opens the restore password screen through the TransitionManager service; the
 * view passed to onClick is not read.
 */
package registration;

import android.app.Activity;
import android.view.View;

import app.transition.TransitionManager;

import app.links.LazyService;

import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class OpenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final LazyService lazyService;

    public OpenClickListener(Activity activity, LazyService lazyService) {
        this.activity = activity;
        this.lazyService = lazyService;
    }

    @Override
    public final void onClick(View view) {
        // The TransitionManager is looked up through the service locator and opens the screen.
        TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
        // The stored activity, not the clicked view, is what openRestorePassword receives.
        transitionManager.openRestorePassword(this.activity);
    }
}
