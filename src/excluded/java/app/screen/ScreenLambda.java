/*
 * Replays a showWriteMeContent call with every stored argument, including the isLocal flag, and
 * takes the composer from the first invoke argument.
 */
package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class ScreenLambda implements en.n_2 {
    public final g2.h_2 modifier;
    public final ServiceWriteMeState state;
    public final Function0 onBack;
    public final Function0 onNext;
    public final int changed;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final boolean isLocal;
    public final int flags;

    public ScreenLambda(g2.h_2 modifier, ServiceWriteMeState serviceWriteMeState,
                        Function0 function0, Function0 function02, int i,
                        Function1 function1, Function1 function12,
                        boolean z,
                        int changedFlags, int flags) {
        this.modifier = modifier;
        this.state = serviceWriteMeState;
        this.onBack = function0;
        this.onNext = function02;
        this.changed = i;
        this.onFirstChange = function1;
        this.onSecondChange = function12;
        this.isLocal = z;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).getClass() ;
        // w0_2.b receives the constant 1, not a stored value, while the stored flags field goes in
        // as the final argument.
        int c2 = w0_2.b(1);
        WriteMeScreenKt.showWriteMeContent(this.modifier,
                this.state, this.onBack, this.onNext,
                this.changed, this.onFirstChange, this.onSecondChange,
                this.isLocal, composer, c2, this.flags);
        return Unit.INSTANCE;
    }
}
