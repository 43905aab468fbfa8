/*
 * Zero-argument function whose behavior is chosen by a kind code, with the target cast to the type
 * that kind needs. Kind 0 opens the gifts popup menu and returns Unit. Kinds 1 and 2, and any
 * other value, return the result of a call on the target.
 */
package gifts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.x0_2;

import y.s1_2;

import yads.tq3;

public final class DispatchFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int dispatchFunction0 = this.kind;
        Object payload = this.target;

        switch (dispatchFunction0) {
            case 0:
                UserGiftsFragment giftsFragment = (UserGiftsFragment) payload;
                Object[] properties = UserGiftsFragment.delegates;
                // Only this case has a side effect and returns Unit; the others forward a value.
                giftsFragment.getBinding().popupMenu.show();
                return Unit.INSTANCE;
            case 1:
                return ((x0_2) payload).f0();
            case 2:
                payload = tq3.Q5((tq3) payload);
                return payload;
        }

        // Any kind other than 0 to 2 lands here, so the target must then be an s1_2.
        payload = ((s1_2) payload).b();
        return payload;
    }

}
