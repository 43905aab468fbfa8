/*
 * A two-argument function chosen by kind. Kind 0 treats the target as a z1.h_2 and passes it to
 * Clearable.clear with w0_2.b(7). Any other kind treats the target as a CallingView and calls its
 * renderContent with w0_2.b(1). Both branches cast the first argument to o_2 and return Unit.
 */
package app.ui.calling;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;
import ru.dalmenix.search2.widgets.CallingView;

import kotlin.Unit;

public final class CallingViewAction implements n_2 {
    public final Object target;
    public final int kind;

    public CallingViewAction(int flags, int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed2) {
        // The kind must match the target's runtime type, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                z1.h_2 content = (z1.h_2) target;
                o_2 currentComposer = (o_2) composerArg;
                ((Integer) changed2).getClass();
                Clearable.clear(content, currentComposer, w0_2.b(0x7));
                return Unit.INSTANCE;
            }
            default: {
                CallingView callingView1 = (CallingView) target;
                o_2 composer1 = (o_2) composerArg;
                ((Integer) changed2).getClass();
                int defaultValue = CallingView.defaultValue;
                callingView1.renderContent(w0_2.b(0x1), composer1);
                return Unit.INSTANCE;
            }
        }
    }
}
