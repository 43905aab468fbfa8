/*
 * Keeps one ListStateHolder per call site through G and x on the o_2. Each run clears its items,
 * lets the captured block fill the holder, and then renders it with the captured ItemParams.
 */
package app.compose.state;

import i0.f0_2;
import app.runtime.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListStateContent implements en.o_2 {
    public final Function1 block;
    public final ItemParams state;

    public ListStateContent(Function1 content, ItemParams stateHolder) {
        this.block = content;
        this.state = stateHolder;
    }

    @Override
    public final Object invoke(Object box, Object composer2, Object changed) {
        f0_2 scope = (f0_2) box;
        o_2 currentComposer = (o_2) composer2;
        int changedValue = ((Integer) changed).intValue();
        if (!currentComposer.w(changedValue & 1, (changedValue & 17) != 16)) {
            currentComposer.P();
        } else {
            Object empty = o_2.a_2.a;
            Object remembered = currentComposer.G();
            // The holder is compared by identity with o_2.a_2.a. Only on a match is a new holder
            // made and passed to x, so later runs reuse the same holder.
            if (remembered == empty) {
                remembered = new ListStateHolder();
                currentComposer.x(remembered);
            }
            ListStateHolder holder = (ListStateHolder) remembered;
            // Clearing before the block runs means only the items added in this run are rendered.
            holder.items.clear();
            block.invoke(holder);
            holder.render(this.state, currentComposer, 0);
        }
        return Unit.INSTANCE;
    }
}
