/*
 * Calls PhotoVotesScreen again with the state, items and onSelect captured at creation. Its flags
 * come from the captured changed value, not from the incoming Integer.
 */
package app.likes.ui;

import cq.u1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class LikesScreenUpdate implements en.n_2 {
    public final cq.g_2 state;
    public final u1_2 items;
    public final Function1 onSelect;
    public final int changed;

    public LikesScreenUpdate(cq.g_2 state, u1_2 items, Function1 onSelect, int changed) {
        this.state = state;
        this.items = items;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is always set before w0_2.b. changed 6 becomes 7, and changed 7 stays 7.
        int flags = w0_2.b(changed | 1);
        PhotoVotesScreenKt.PhotoVotesScreen(this.state, this.items, onSelect, composer, flags);
        return Unit.INSTANCE;
    }
}
