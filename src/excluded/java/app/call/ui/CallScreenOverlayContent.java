/*
 * Captures the arguments for WebRTCCallActivity.CallControls: the controller's call status plus
 * the mute, hang-up and camera-switch callbacks. It forwards them with the composer each time it
 * is invoked, always passing n1.w0_2.b(1) as the final int.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;
import ru.dalmenix.search2.activities.call.WebRtcController;

public final class CallScreenOverlayContent implements en.n_2 {

    public final WebRTCCallActivity activity;
    /**
     * Although named callbacks, this field is the controller's CallStatus, and it is the first
     * argument CallControls receives.
     */
    public final WebRtcController.CallStatus callbacks;
    public final Function0 onHangUp;
    public final Function0 onMute;
    public final Function0 onSwitchCamera;

    /**
     * The constructor order is onMute, onHangUp, onSwitchCamera, which is the order used in the
     * CallControls call. The trailing int is not kept.
     */
    public CallScreenOverlayContent(WebRTCCallActivity activity, WebRtcController.CallStatus callbacks, Function0 onMute, Function0 onHangUp, Function0 onSwitchCamera, int i14) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.onMute = onMute;
        this.onHangUp = onHangUp;
        this.onSwitchCamera = onSwitchCamera;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
        int b = n1.w0_2.b(1);
        activity.CallControls(callbacks, onMute, onHangUp, onSwitchCamera, composer, b);
        return Unit.INSTANCE;
    }
}
