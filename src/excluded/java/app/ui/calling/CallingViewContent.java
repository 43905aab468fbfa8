/*
 * The constructor used fixes the kind. The z1.h_2 constructor sets 0, and that branch passes the
 * value to Clearable.clear with w0_2.b(7). The CallingView constructor sets 1, and that branch
 * draws the call timer from the view's name and duration state.
 */
package app.ui.calling;

import animation.CallTimerKt;
import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;
import ru.dalmenix.search2.widgets.CallingView;

import kotlin.Unit;

public final class CallingViewContent implements n_2 {
    public final Object target;
    public final int kind;

    public CallingViewContent(z1.h_2 content, int kind) {
        this.kind = 0;
        this.target = content;
    }
    public CallingViewContent(CallingView self) {
        this.kind = 1;
        this.target = self;
    }

    @Override
    public final Object invoke(Object composer1, Object changed1) {
        switch (kind) {
            case 0: {
                z1.h_2 content = (z1.h_2) target;
                o_2 currentComposer = (o_2) composer1;
                ((Integer) changed1).getClass();
                Clearable.clear(content, currentComposer, w0_2.b(0x7));
                return Unit.INSTANCE;
            }
            default: {
                CallingView callingView1 = (CallingView) target;
                o_2 composer3 = (o_2) composer1;
                int force = ((Integer) changed1).intValue();
                int defaultValue = CallingView.defaultValue;
                // The guard passes bit 0 and the result of checking whether bits 0 and 1 differ
                // from 2. When w returns false, P runs and nothing is drawn.
                if (!composer3.w(force & 1, (force & 3) != 2)) {
                    composer3.P();
                } else {
                    // Name and duration are read on every call that passes the guard, so each draw
                    // uses the values held at that moment.
                    String result = (String) callingView1.nameState.getValue();
                    int duration = callingView1.durationState.j();
                    CallTimerKt.drawCallTimer(result, duration, composer3, 0);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
