/*
 * All values are final fields fixed at construction, so repeated calls differ only in the
 * Composer. The constructor order matches the call order, except that the Composer is placed
 * before flags and count.
 */
package app.screens;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.graphics.Shape;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.core.Modifier;
import ui.layout.PaddingValues;
import ui.slots.ClickHandler;

/**
 * Replays a call to VelsaVikCard with the captured arguments and the composer it is invoked
 * with.
 */
public final class ContentWrapper implements Function2 {
    public final PaddingValues state;
    public final ClickHandler model;
    public final Shape callback;
    public final Function0 action;
    public final Modifier context;
    public final int count;
    public final int flags;

    public ContentWrapper(Modifier context, PaddingValues state, Shape callback, Function0 action, ClickHandler model,
                          int flags, int count) {
        this.context = context;
        this.state = state;
        this.callback = callback;
        this.action = action;
        this.model = model;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The low bit is ORed into the stored flags before updateChangedFlags, so flags 0x30
        // become 0x31. count is passed through unchanged as the last argument.
        VelsaVikCard.VelsaVikCard(this.context, this.state, this.callback, this.action, this.model, composer2,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.count);
        return Unit.INSTANCE;
    }
}
