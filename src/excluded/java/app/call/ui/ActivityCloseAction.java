/*
 * A zero-argument callback whose action depends on kind. Kind 0 treats payload as the call
 * activity, answers the call and returns Unit. Any other kind passes payload to tq3.A7 and returns
 * that result.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class ActivityCloseAction implements Function0 {

    /**
     * Picks the branch in invoke. Only 0 has its own case, and every other value falls to the
     * default.
     */
    public final int kind;
    public final Object payload;

    public ActivityCloseAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                activity.answerCall();
                return Unit.INSTANCE;
            default:
                return tq3.A7((tq3) payload);
        }
    }
}
