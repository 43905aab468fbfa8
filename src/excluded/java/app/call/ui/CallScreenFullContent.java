/*
 * Captures every argument of one WebRTCCallActivity.CallScreen call and replays them each time it
 * is invoked with a composer. This lets the screen be drawn again with the same avatar, profile,
 * call status, two flags, mute state and six callbacks. Whatever int arrives as the second
 * argument, CallScreen always receives n1.w0_2.b(1) as its last argument.
 */
package app.call.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;
import ru.dalmenix.search2.activities.call.WebRtcController;
import ru.dalmenix.search2.data.ProfileData;

public final class CallScreenFullContent implements en.n_2 {

    public final WebRTCCallActivity activity;
    public final Bitmap avatar;
    public final WebRtcController.CallStatus callInfo;
    public final boolean flag;
    /**
     * A boxed Boolean, so unlike the two primitive flags it may hold null.
     */
    public final Boolean muted;
    public final Function0 onEnd;
    public final Function0 onExtra;
    public final Function0 onFlip;
    public final Function0 onHangUp;
    public final Function0 onMute;
    public final Function0 onSwitchCamera;
    public final ProfileData.ProfileInfo profile;
    public final boolean secondFlag;

    /**
     * The trailing int i15 is not stored. The callbacks are kept in parameter order under the
     * names assigned below, so function0 becomes onSwitchCamera and function05 becomes onEnd.
     */
    public CallScreenFullContent(WebRTCCallActivity activity, Bitmap avatar, ProfileData.ProfileInfo profile, WebRtcController.CallStatus callInfo, boolean z, boolean z2, Boolean bl, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int i15) {
        this.activity = activity;
        this.avatar = avatar;
        this.profile = profile;
        this.callInfo = callInfo;
        this.flag = z;
        this.secondFlag = z2;
        this.muted = bl;
        this.onSwitchCamera = function0;
        this.onFlip = function02;
        this.onMute = function03;
        this.onHangUp = function04;
        this.onEnd = function05;
        this.onExtra = function06;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
        int b = n1.w0_2.b(1);
        // The argument order must match CallScreen: avatar, profile and status come first, then
        // the two flags and the mute state, then onSwitchCamera, onFlip, onMute, onHangUp, onEnd
        // and onExtra.
        activity.CallScreen(avatar, profile, callInfo, flag, secondFlag, muted, onSwitchCamera, onFlip, onMute, onHangUp, onEnd, onExtra, composer, b);
        return Unit.INSTANCE;
    }
}
