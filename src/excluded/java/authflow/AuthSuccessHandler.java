/*
 * Opens registration from the authorization activity, resets the view model state and finishes the
 * activity, unless the launching intent has NO_REG_EXTRA set to true.
 */
package authflow;

import android.content.Intent;

import app.transition.TransitionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.authorization.AuthorizationActivity;

public final class AuthSuccessHandler implements Function1 {

    public final AuthorizationActivity activity;

    public AuthSuccessHandler(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        AuthorizationActivity activity = this.activity;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = AuthorizationActivity.delegatedProperties;

        Intent intent = activity.getIntent();
        // A null intent counts as an absent flag, so registration still opens; only a true
        // NO_REG_EXTRA skips everything and leaves the activity open.
        if (intent != null ? !intent.getBooleanExtra("NO_REG_EXTRA", false) : true) {
            activity.getTransitionManager3();
            TransitionManager.openRegistration(activity);
            activity.getViewModel().state.reset();
            activity.finish();
        }
        return Unit.a;
    }
}
