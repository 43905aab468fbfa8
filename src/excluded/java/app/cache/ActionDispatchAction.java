/*
 * No-argument action with three branches chosen by kind. Kind 0 sends PhotoIntent's Manual event
 * to a Function1, kind 1 clears a flag in an f2_2 state through FenbefenScreenKt.setFlag, and any
 * other kind returns tq3.v5 applied to the target.
 */
package app.cache;

import app.upload.PhotoIntent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import fenbefen.ui.FenbefenScreenKt;
import yads.tq3;

public final class ActionDispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public ActionDispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Function1) target).invoke(PhotoIntent.Event.Manual.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                f2_2 state = (f2_2) target;
                FenbefenScreenKt.setFlag(state, false);
                return Unit.INSTANCE;
            }
            // Target must be a tq3 here, and the value from v5 is returned as is.
            default: {
                tq3 source = (tq3) target;
                return tq3.v5(source);
            }
        }
    }
}
