/*
 * A two-argument callback that re-runs WebRTCCallActivity.CallControls with a snapshot of the
 * call. The snapshot holds the status, the video and muted flags and five action callbacks, all
 * fixed at construction. The composer is read from the first argument on each call.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;
import ru.dalmenix.search2.activities.call.WebRtcController;

public final class CallScreenRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    /**
     * The status, isVideo and isMuted are captured once. A change in call state therefore needs a
     * new CallScreenRecomposer rather than a change to this one.
     */
    public final WebRtcController.CallStatus callState;
    public final boolean isVideo;
    public final boolean isMuted;
    /**
     * The five callbacks reach CallControls in the order accept, decline, hangup, toggle camera,
     * toggle mic. Swapping two constructor arguments of the same type still compiles but swaps the
     * actions.
     */
    public final Function0 onAccept;
    public final Function0 onDecline;
    public final Function0 onHangup;
    public final Function0 onToggleCamera;
    public final Function0 onToggleMic;
    public final int changedFlags;

    public CallScreenRecomposer(WebRTCCallActivity activity, WebRtcController.CallStatus callState, boolean isVideo, boolean isMuted, Function0 onAccept, Function0 onDecline, Function0 onHangup, Function0 onToggleCamera, Function0 onToggleMic, int changedFlags) {
        this.activity = activity;
        this.callState = callState;
        this.isVideo = isVideo;
        this.isMuted = isMuted;
        this.onAccept = onAccept;
        this.onDecline = onDecline;
        this.onHangup = onHangup;
        this.onToggleCamera = onToggleCamera;
        this.onToggleMic = onToggleMic;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Sets the lowest bit of the saved flags and converts them with n1.w0_2.b. For example,
        // saved 0 becomes 1.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.CallControls(this.callState, this.isVideo, this.isMuted, this.onAccept, this.onDecline, this.onHangup, this.onToggleCamera, this.onToggleMic, composer, flags);
        return Unit.a;
    }
}
