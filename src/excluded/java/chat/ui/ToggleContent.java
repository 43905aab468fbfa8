/*
 * Two-argument function that calls ChatScreenKt.BottomPanel with the checked flag, the toggle
 * callback, the z1.h_2 value and the first argument as p1.o_2.
 */
package chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleContent implements en.n_2 {
    public final boolean checked;
    public final Function0 onToggle;
    public final z1.h_2 handler;

    /**
     * The trailing int is not kept, so the constant 385 goes to n1.w0_2.b whatever the caller
     * passed.
     */
    public ToggleContent(boolean checked, Function0 onToggle, z1.h_2 handler, int unused) {
        this.checked = checked;
        this.onToggle = onToggle;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object a, Object a2) {
        p1.o_2 arg0 = (p1.o_2) a;
        ChatScreenKt.BottomPanel(checked, onToggle, handler, arg0, n1.w0_2.b(385));
        return Unit.INSTANCE;
    }
}
