/*
 * Serves two unrelated calls through one class. Each constructor sets flags and fills the same
 * five Object fields with different types. invoke switches on flags and casts the fields back.
 * With flags 0 it draws showWriteMeContent behind the composer check. With flags 1 it replays an
 * s8.d_2.b call.
 */
package app.screen;

import i0.j3_2;
import i0.s2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class ScreenContentLambda implements en.n_2 {
    /**
     * 0 means the fields hold write-me screen arguments; 1 means they hold modifier, s8.f_2,
     * String, g2.b_2 and f3.j_2 in that order.
     */
    public final int flags;
    public final Object state;
    public final Object onBack;
    public final Object onNext;
    public final Object onFirstChange;
    public final Object onSecondChange;
    public final int changed;

    public ScreenContentLambda(ServiceWriteMeState serviceWriteMeState, Function0 function0,
                               Function0 function02, int i,
                               Function1 function1, Function1 function12) {
        this.flags = 0;
        this.state = serviceWriteMeState;
        this.onBack = function0;
        this.onNext = function02;
        this.changed = i;
        this.onFirstChange = function1;
        this.onSecondChange = function12;
    }

    public ScreenContentLambda(g2.h_2 modifier, s8.f_2 info,
                               String str, g2.b_2 alignment, f3.j_2 placementPolicy, int i) {
        this.flags = 1;
        this.state = modifier;
        this.onBack = info;
        this.onNext = str;
        this.onFirstChange = alignment;
        this.onSecondChange = placementPolicy;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.flags) {
            case 0: {
                o_2 composer = (o_2) obj;
                int intValue = (Integer) obj2;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    g2.h_2 modifier = s2_2.j(j3_2.d(g2.h_2.a_2.b, 1.0f), 0.0f, 4, 0.0f, 4, 5);
                    // Passes false for isLocal and 0 and 128 as the last two ints, with the
                    // full-width padded modifier built above.
                    WriteMeScreenKt.showWriteMeContent(modifier, (ServiceWriteMeState) this.state, (Function0) this.onBack, (Function0) this.onNext, this.changed, (Function1) this.onFirstChange, (Function1) this.onSecondChange, false, composer, 0, 128);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer2 = (o_2) obj;
                ((Number) obj2).getClass();
                // Bit 0 of the stored changed value is forced on, so 4 reaches w0_2.b as 5.
                s8.d_2.b((g2.h_2) this.state, (s8.f_2) this.onBack, (String) this.onNext, (g2.b_2) this.onFirstChange, (f3.j_2) this.onSecondChange, composer2, w0_2.b(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
