/*
 * A zero-argument callback whose kind selects one of five actions on an untyped payload. It can
 * start an outgoing call, build a UserViewModel for a fragment's user id, run a wrapped Function0,
 * return t0.y2_2.d(), or return tq3.b7. Kinds 0 and 2 return Unit; the other kinds return a value
 * for the caller.
 */
package app.call.ui;

import app.menubar.MainMenuFragment;

import app.user.UserFragment;
import app.user.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedCallableProvider implements Function0 {

    public final int kind;
    public final Object payload;

    public IndexedCallableProvider(int kind, Object payload) {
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
                UserFragment fragment = (UserFragment) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = UserFragment.$$delegatedProperties;
                // The id is read from the fragment's lazyUserId holder at call time and must be a
                // Number. A new UserViewModel is created on every invocation.
                long longValue = ((Number) fragment.lazyUserId.getValue()).longValue();
                return new UserViewModel(longValue);
            case 2:
                Function0 function0 = (Function0) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr3 = MainMenuFragment.$$delegatedProperties;
                // The wrapped function's result is discarded, and Unit is returned.
                function0.invoke();
                return Unit.INSTANCE;
            case 3:
                return ((t0.y2_2) payload).d();
            default:
                return tq3.b7((tq3) payload);
        }
    }
}
