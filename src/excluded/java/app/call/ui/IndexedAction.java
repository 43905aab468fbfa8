/*
 * A zero-argument callback with two branches chosen by kind. Kind 0 reads the current Boolean from
 * the state holder and asks the activity's controller to set the opposite, so a stored true leads
 * to setVideoEnabled(false). Other kinds invoke the payload's d function with state as its
 * argument.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class IndexedAction implements Function0 {

    public final int kind;
    public final Object payload;
    public final Object state;

    public IndexedAction(int kind, Object payload, Object state) {
        this.kind = kind;
        this.payload = payload;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                p1.w4_2 mutableState = (p1.f2_2) state;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                // The held value must be a non-null Boolean, because booleanValue is called on it.
                // The controller is fetched when the callback runs, not when it is built.
                activity.getWebRtcController3().setVideoEnabled(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            default:
                w0.d_2 item = (w0.d_2) payload;
                item.d.invoke((w0.g_2) state);
                return Unit.INSTANCE;
        }
    }
}
