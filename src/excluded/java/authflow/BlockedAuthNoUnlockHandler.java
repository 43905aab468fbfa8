/*
 * Starts BlockedProfileActivity from the authorization activity with the current auth error as a
 * Bundle under authorization_analytics_error, then resets state, clears the error and finishes.
 * Unlike BlockedAuthHandler it puts no UNLOCK_DISABLED_EXTRA on the intent. The invoke argument is
 * ignored.
 */
package authflow;

import android.content.Intent;
import android.os.Bundle;

import callbacks.AuthError;
import callbacks.AuthErrorBundles;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.authorization.AuthorizationActivity;
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;

public final class BlockedAuthNoUnlockHandler implements Function1 {

    public final AuthorizationActivity activity;

    public BlockedAuthNoUnlockHandler(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        AuthorizationActivity activity = this.activity;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = AuthorizationActivity.delegatedProperties;
        activity.getTransitionManager3();
        AuthErrorBundles authErrorBundles = AuthErrorBundles.INSTANCE;
        AuthError authError = activity.getViewModel().state.error;
        authErrorBundles.getClass();
        Bundle bundle = AuthErrorBundles.toBundle(authError);
        Intent intent = new Intent(activity, BlockedProfileActivity.class);
        intent.putExtra("authorization_analytics_error", bundle);
        // The activity is started before finish, and the error is cleared only after toBundle has
        // read it.
        activity.startActivity(intent);
        activity.getViewModel().state.reset();
        activity.getViewModel().state.error = null;
        activity.finish();
        return Unit.a;
    }
}
