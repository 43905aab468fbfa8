/*
 * A zero-argument callback chosen by kind. Kind 0 ends the call through the activity's controller
 * and returns Unit. Kind 1 returns tq3.X6 of the payload, and every other kind returns vy2.a of
 * the payload.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;
import yads.vy2;

public final class IndexedActionInvoker implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedActionInvoker(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                // The controller is looked up through getWebRtcController3 when the callback runs,
                // not when it is built.
                activity.getWebRtcController3().endCall();
                return Unit.INSTANCE;
            case 1:
                return tq3.X6((tq3) payload);
            default:
                return vy2.a((vy2) payload);
        }
    }
}
