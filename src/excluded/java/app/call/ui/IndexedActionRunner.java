/*
 * Kind 0 starts an outgoing call on the activity, and kind 1 passes the payload to h3.r_2.a; both
 * return Unit. Every other kind returns tq3.a7 of the payload.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedActionRunner implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedActionRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                activity.startOutgoingCall();
                return Unit.INSTANCE;
            case 1:
                // Any result of h3.r_2.a is dropped, and Unit is returned in its place.
                h3.r_2.a((l1.a_2) payload);
                return Unit.INSTANCE;
            default:
                return tq3.a7((tq3) payload);
        }
    }
}
