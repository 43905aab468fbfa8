/*
 * Builds the modifier for a showWriteMeContent call and then makes that call. The modifier depends
 * on isLocal. The screen state, both navigation callbacks, both change callbacks and the flag are
 * passed through unchanged. When the composer check fails, it calls composer.P instead of building
 * anything.
 */
package app.screen;

import app.flow.t3_2;

import i0.j3_2;
import i0.s2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class ConditionalScreenLambda implements en.n_2 {
    public final boolean isLocal;
    public final t3_2 sliderState;
    public final ServiceWriteMeState state;
    public final Function0 onBack;
    public final Function0 onNext;
    public final int changed;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;

    public ConditionalScreenLambda(boolean z, t3_2 sliderState,
                                   ServiceWriteMeState serviceWriteMeState, Function0 function0,
                                   Function0 function02, int i,
                                   Function1 function1, Function1 function12) {
        this.isLocal = z;
        this.sliderState = sliderState;
        this.state = serviceWriteMeState;
        this.onBack = function0;
        this.onNext = function02;
        this.changed = i;
        this.onFirstChange = function1;
        this.onSecondChange = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        int intValue = (Integer) obj2;
        // The branch is chosen from bit 0 of the packed int and from whether its low two bits
        // differ from 2; for example 2 gives w(0, false) and 3 gives w(1, true).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            boolean isLocal = this.isLocal;
            g2.h_2 modifier;
            if (isLocal) {
                // The local case starts from j3_2.c and only applies the s2_2.j padding call with
                // 4 and 4.
                modifier = s2_2.j(j3_2.c, 0.0f, 4, 0.0f, 4, 5);
            } else {
                // The non-local case starts from a full-width modifier, passes it with sliderState
                // to a0.j3_2.c, then applies the same padding as the local case.
                modifier = a0.j3_2.c(j3_2.d(g2.h_2.a_2.b, 1.0f), sliderState, false, 14);
                modifier = s2_2.j(modifier, 0.0f, 4, 0.0f, 4, 5);
            }
            // isLocal is passed both as the argument just before the composer and through the
            // modifier choice above, so one flag steers both.
            WriteMeScreenKt.showWriteMeContent(modifier, state, onBack, onNext, changed, onFirstChange, onSecondChange, isLocal, composer, 0, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
