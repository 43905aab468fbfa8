/*
 * Stores the state, click callback, modifier and changed bits of one showSelectorSection call and
 * repeats that call on invoke with the composer from the first argument.
 */
package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class EditLambda implements en.n_2 {
    public final ServiceWriteMeState state;
    public final Function0 onClick;
    public final g2.h_2 modifier;
    public final int changed;

    public EditLambda(ServiceWriteMeState serviceWriteMeState,
                      Function0 function0, g2.h_2 modifier,
                      int i) {
        this.state = serviceWriteMeState;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).getClass() ;
        // OR-ing 1 forces bit 0 on, so a stored 2 reaches w0_2.b as 3.
        int c2 = w0_2.b(this.changed | 1);
        WriteMeScreenKt.showSelectorSection(this.state,
                this.onClick, this.modifier, composer, c2);
        return Unit.INSTANCE;
    }
}
