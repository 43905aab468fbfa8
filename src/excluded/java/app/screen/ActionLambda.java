/*
 * Replays a showBoughtMessagesDialog call with the stored ServiceWriteMeState and the composer
 * passed as the first invoke argument.
 */
package app.screen;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.writeme.ServiceWriteMeState;

public final class ActionLambda implements en.n_2 {
    public final ServiceWriteMeState state;
    public final int changed;

    public ActionLambda(int i, ServiceWriteMeState serviceWriteMeState) {
        this.changed = i;
        this.state = serviceWriteMeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of the stored changed value is forced on before w0_2.b; a stored 8 becomes 9.
        int c2 = w0_2.b(this.changed | 1);
        WriteMeScreenKt.showBoughtMessagesDialog(this.state,
                composer, c2);
        return Unit.INSTANCE;
    }
}
