/*
 * Runs one of three actions chosen by the kind number given at construction, casting arg to the
 * type that kind expects. Kind 0 treats arg as the authorization activity: it sends a
 * support-click analytics event only when a pending entry exists and buildEvent returns non-null,
 * then opens support and resets the view model state.
 */
package authflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callbacks.AnalyticsEvent;
import callbacks.AuthAnalytics;

import ru.dalmenix.search2.activities.authorization.AuthorizationActivity;

import yads.tq3;
import yads.x32;

public final class ActivityTask implements Function0 {

    public final int kind;
    public final Object arg;

    public ActivityTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object arg = this.arg;

        switch (kind) {
            case 0:
                AuthorizationActivity activity = (AuthorizationActivity) arg;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = AuthorizationActivity.delegatedProperties;
                AuthAnalytics authAnalytics = activity.getViewModel().state.analytics;
                AuthAnalytics.Entry entry = authAnalytics.pendingEntry;
                if (entry != null) {
                    AnalyticsEvent event = authAnalytics.buildEvent(AuthAnalytics.EventType.SUPPORT_CLICK);
                    if (event != null) {
                        authAnalytics.tracker.authorizationSupportClick$app_release(entry.id, event);
                    }
                }

                activity.getTransitionManager3().openSupport(activity);
                activity.getViewModel().state.reset();
                return Unit.a;
            default:
                // Kind 1 passes arg to tq3.e and any other kind passes it to x32.a; an arg of the
                // wrong type for its kind throws ClassCastException.
                return (kind == 1) ? tq3.e((tq3) arg) : x32.a((qm.a_2) arg);
        }
    }
}
