/*
 * Toggles mute by reading the current Boolean from the muted state holder and asking the
 * activity's controller to set the opposite.
 */
package app.call.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

public final class ToggleMuteAction implements Function0 {

    public final WebRTCCallActivity activity;
    public final p1.f2_2 muted;

    public ToggleMuteAction(WebRTCCallActivity activity, p1.f2_2 muted) {
        this.activity = activity;
        this.muted = muted;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
        // For example, a stored true leads to setMuted(false). The held value must be a non-null
        // Boolean for booleanValue to succeed.
        activity.getWebRtcController3().setMuted(!((Boolean) muted.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
