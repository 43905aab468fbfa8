/*
 * A two-argument callback that re-runs WebRTCCallActivity.ProfileContent with the call state,
 * profile info and video flag captured at construction. The composer is taken from the first
 * argument on each call.
 */
package app.call.ui;

import kotlin.Unit;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;
import ru.dalmenix.search2.data.ProfileData;

public final class ProfileInfoRecomposer implements en.n_2 {
    public final WebRTCCallActivity activity;
    public final s2.a_2 callState;
    public final ProfileData.ProfileInfo profileInfo;
    /**
     * A boxed Boolean passed through without unboxing, so a null value is forwarded as null.
     */
    public final Boolean isVideoEnabled;
    public final int changedFlags;

    public ProfileInfoRecomposer(WebRTCCallActivity activity, s2.a_2 callState, ProfileData.ProfileInfo profileInfo, Boolean isVideoEnabled, int changedFlags) {
        this.activity = activity;
        this.callState = callState;
        this.profileInfo = profileInfo;
        this.isVideoEnabled = isVideoEnabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p1.o_2 composer = (p1.o_2) first;
        ((Integer) second).intValue();
        kotlin.reflect.KProperty<Object>[] properties = WebRTCCallActivity.propertyDelegates;
        // Sets the lowest bit and converts the flags with n1.w0_2.b. For example, saved 14 becomes
        // 15.
        int flags = n1.w0_2.b(changedFlags | 1);
        this.activity.ProfileContent(this.callState, this.profileInfo, this.isVideoEnabled, composer, flags);
        return Unit.INSTANCE;
    }
}
