package registration;

import android.app.Activity;
import android.view.View;

import app.transition.TransitionManager;

import app.links.LazyService;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

/**
 * Ignores the clicked view and opens photo settings for the captured activity.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final LazyService lazyService;

    public ActionClickListener(Activity activity, LazyService lazyService) {
        this.activity = activity;
        this.lazyService = lazyService;
    }

    @Override
    public final void onClick(View view) {
        // Gets the TransitionManager from lazyService, keyed by RegistrationActivity delegated
        // property 0.
        kotlin.reflect.KProperty<Object> kProperty = RegistrationActivity.Companion.$$delegatedProperties[0];
        ((TransitionManager) this.lazyService.getValue(this.activity, kProperty)).openPhotoSettings(this.activity);
    }
}
