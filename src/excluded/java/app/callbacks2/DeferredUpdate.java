package app.callbacks2;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

import functions.ComposeLambda;

import kotlin.Unit;

import ui.slots.ClickHandler;

public final class DeferredUpdate implements ComposeLambda {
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
        // The lowest bit is always set on the stored flags before update, and the result is passed
        // on to provide.
        int flags = ComposeChangedFlags.update(changed | 1);
        // The recomposition repeats provide with the same key and content.
        this.holder.provide(this.key, content, composer, flags);
        return Unit.INSTANCE;
    }
}
