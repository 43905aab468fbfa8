/*
 * Replays a showAgeGroupPicker call with the stored state and click callback, using the composer
 * passed as the first invoke argument.
 */
package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class DetailLambda implements en.n_2 {
    public final ServiceWriteMeState state;
    public final Function0 onClick;
    public final int changed;

    public DetailLambda(ServiceWriteMeState serviceWriteMeState,
                        Function0 function0, int i) {
        this.state = serviceWriteMeState;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // The stored changed bits get bit 0 set before w0_2.b, so 0 becomes 1 and 1 stays 1.
        int c2 = w0_2.b(this.changed | 1);
        WriteMeScreenKt.showAgeGroupPicker(this.state,
                this.onClick, composer, c2);
        return Unit.INSTANCE;
    }
}
