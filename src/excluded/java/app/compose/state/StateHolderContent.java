/*
 * Captures a ListStateHolder and an ItemParams, and on each call renders the holder with that
 * ItemParams and the cast first argument, passing w0_2.b(1) as the int.
 */
package app.compose.state;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

import kotlin.Unit;

public final class StateHolderContent implements n_2 {
    public final ListStateHolder state;
    public final ItemParams holder;

    public StateHolderContent(ListStateHolder owner, ItemParams listener, int flags) {
        this.state = owner;
        this.holder = listener;
    }

    @Override
    public final Object invoke(Object composer2, Object changed) {
        o_2 currentComposer = (o_2) composer2;
        ((Integer) changed).getClass();
        int i = w0_2.b(1);
        state.render(holder, currentComposer, i);
        return Unit.INSTANCE;
    }
}
