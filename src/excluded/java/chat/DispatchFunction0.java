/*
 * Zero-argument callback whose kind picks the action. Kind 0 sends ChatIntent.CloseClick to a
 * one-argument target, and every other kind casts the target to l2.r_2 and calls x(false); both
 * return Unit.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.reflect.ChatIntent;

public final class DispatchFunction0 implements Function0 {

    public final int kind;
    public final Object target;

    public DispatchFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) target).invoke(ChatIntent.CloseClick.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((l2.r_2) target).x(false);
                return Unit.INSTANCE;
        }
    }
}
