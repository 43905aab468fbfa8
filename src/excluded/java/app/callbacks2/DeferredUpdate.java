/*
 * Repeats a holder's provide call for a fixed key and content, taking the Composer from the first
 * argument, ignoring the second and returning Unit.
 */
package app.callbacks2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ui.slots.ClickHandler;

public final class DeferredUpdate implements Function2 {
    public final StateHolder holder;
    public final Object key;
    public final ClickHandler content;
    public final int changed;

    public DeferredUpdate(StateHolder holder, Object key, ClickHandler content, int changed) {
        this.holder = holder;
        this.key = key;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Sets the low bit of the stored changed value before updateChangedFlags converts it; for
        // example, changed 4 becomes 5 before conversion.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        this.holder.provide(this.key, content, composer, flags);
        return Unit.INSTANCE;
    }
}
