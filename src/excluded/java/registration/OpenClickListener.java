package registration;

import android.app.Activity;
import android.view.View;

import app.transition.TransitionManager;

import app.links.LazyService;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

/**
 * Ignores the clicked view and opens the restore password screen for the captured activity.
 */
public final class OpenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final LazyService lazyService;

    public OpenClickListener(Activity activity, LazyService lazyService) {
        this.activity = activity;
        this.lazyService = lazyService;
    }

    @Override
    public final void onClick(View view) {
        // The TransitionManager is looked up through delegated property 0 and opens the screen.
        kotlin.reflect.KProperty<Object> kProperty = RegistrationActivity.Companion.$$delegatedProperties[0];
        TransitionManager transitionManager = (TransitionManager) this.lazyService.getValue(this.activity, kProperty);
        transitionManager.openRestorePassword(this.activity);
    }
}
