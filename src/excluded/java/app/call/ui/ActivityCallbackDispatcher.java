/*
 * Turns a no-argument call into one of three actions, chosen by the id given at construction. The
 * stored target is cast to whatever type the chosen action needs.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class ActivityCallbackDispatcher implements Function0 {
    /**
     * Case 0 and case 1 have their own branches. Any other id, negative ones included, falls to
     * the default branch.
     */
    public final int id;
    public final Object target;

    public ActivityCallbackDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target must match the id: a WebRTCCallActivity for 0, a Function0 or null for 1, and
        // a tq3 otherwise. A mismatched target throws ClassCastException on the cast.
        switch (id) {
            default:{
                return tq3.W6((tq3) target);
            }
            case 0: {
                WebRTCCallActivity webRTCCallActivity = (WebRTCCallActivity) target;
                kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
                webRTCCallActivity.startOutgoingCall();
                return Unit.a;
            }
            case 1:
                Function0 function = (Function0) target;
                // A null target is allowed here and just yields Unit.
                if (function != null) {
                    function.invoke();
                }
                return Unit.a;
        }

    }
}
