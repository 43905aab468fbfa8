/*
 * Stores the arguments of one DraggableCardKt.DraggableCard call and replays them when invoked,
 * with the composer taken from the first argument. The modifier, enabled flag, DraggableCardState,
 * click and change callbacks, content and shape are all passed through unchanged, and the call
 * returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeContentWrapper implements en.n_2 {
    public final g2.h_2 modifier;
    public final boolean enabled;
    public final DraggableCardState state;
    public final Function0 onClick;
    public final Function1 onChange;
    public final en.q_2 content;
    public final z1.h_2 shape;
    /**
     * Raw value from the constructor; invoke derives DraggableCard's last argument from flags | 1
     * passed through n1.w0_2.b, so bit 0 is always set first.
     */
    public final int flags;

    public ComposeContentWrapper(g2.h_2 modifier, boolean enabled, DraggableCardState state, Function0 onClick, Function1 onChange, en.q_2 content, z1.h_2 shape, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.state = state;
        this.onClick = onClick;
        this.onChange = onChange;
        this.content = content;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        int changed = n1.w0_2.b(flags | 1);
        g2.h_2 modifier = this.modifier;
        // The composer and the derived value go after the seven stored arguments.
        DraggableCardKt.DraggableCard(modifier, enabled, state, onClick, onChange, content, shape, composer, changed);
        return Unit.INSTANCE;
    }

}
