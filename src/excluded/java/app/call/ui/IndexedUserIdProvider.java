/*
 * Kind 0 ends the call through the activity's controller. Kind 1 returns, as a Long, the user id
 * stored under USER_ID_ARG in a TestResultFragment's arguments. Other kinds return tq3.A1 of the
 * payload.
 */
package app.call.ui;

import android.os.BaseBundle;

import app.feed.callbacks.TestResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedUserIdProvider implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedUserIdProvider(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        long userId;
        switch (kind) {
            case 0:
                WebRTCCallActivity activity = (WebRTCCallActivity) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                activity.getWebRtcController3().endCall();
                return Unit.INSTANCE;
            case 1:
                TestResultFragment fragment = (TestResultFragment) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = TestResultFragment.$$delegatedProperties;
                BaseBundle arguments = fragment.getArguments();
                // -1 is returned both when the fragment has no arguments and when the key is
                // missing. The long is boxed with Long.valueOf because invoke returns Object.
                if (arguments != null) {
                    userId = arguments.getLong("USER_ID_ARG", -1L);
                } else {
                    userId = -1L;
                }
                return Long.valueOf(userId);
            default:
                return tq3.A1((tq3) payload);
        }
    }
}
