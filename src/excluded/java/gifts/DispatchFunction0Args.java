/*
 * Zero-argument function dispatched on a kind code. Kind 0 yields the user id from a
 * UserGiftsFragment's arguments and kind 2 runs a wrapped Function0. The remaining kinds return a
 * call on the target cast to the type for that kind.
 */
package gifts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.uw2;
import o0.d_2;

public final class DispatchFunction0Args implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchFunction0Args(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Object[] properties = UserGiftsFragment.delegates;
                // A missing USER_ID_ARG entry yields 0L rather than an error, returned boxed as a
                // Long.
                Long l = ((UserGiftsFragment) obj).requireArguments().getLong("USER_ID_ARG", 0L);
                return l;
            case 1:
                return ((d_2) obj).r();
            case 2:
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            case 3:
                return tq3.c6((tq3) obj);
        }

        // Every kind above 3 falls through here, with the target treated as a uw2.
        return uw2.a((uw2) obj);
    }
}
