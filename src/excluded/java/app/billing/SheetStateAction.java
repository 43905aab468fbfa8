/*
 * No-argument action that runs one of five branches chosen by kind, casting target to match. It
 * sends ClosePayload to a Function1, returns the size of a list held in an f2_2 state, opens the
 * UserName fragment, returns gf0.c of the target, or returns nq0.C of the target for any kind of 4
 * or more.
 */
package app.billing;

import app.settings.SettingsMainMenuFragment;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import payment.CardPaymentEvents;
import yads.gf0;
import yads.nq0;

public final class SheetStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public SheetStateAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Function1) target).invoke(CardPaymentEvents.ClosePayload.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                f2_2 state = (f2_2) target;
                // The state's value must be a List, and its size comes back boxed. For example, a
                // state holding three entries yields 3.
                return ((List) state.getValue()).size();
            }
            case 2: {
                ((SettingsMainMenuFragment) target).showFragment("UserName", true);
                return Unit.INSTANCE;
            }
            case 3: {
                return gf0.c((gf0) target);
            }
            default: {
                // Reached for kind 4 and above and for negative kinds.
                return nq0.C((nq0) target);
            }
        }
    }
}
