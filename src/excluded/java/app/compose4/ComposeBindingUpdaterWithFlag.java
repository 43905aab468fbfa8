/*
 * Captures seven values and replays them into CallBindings.renderCallBindingWithFlag on each
 * invoke: an owner, a screen model, a coroutine scope, an enabled switch, a mutable style state, a
 * click handler and flags. The first function argument must be the Compose Composer, and the
 * second is never read. The stored flags are ORed with 1 and passed through
 * ComposeChangedFlags.updateChangedFlags before the call. Each invoke returns Unit.
 */
package app.compose4;

import app.state.StateHolder;

import kotlin.Unit;

import app.ui5.ScreenModel;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.jvm.functions.Function2;

import app.coroutines.CoroutineScope;

public final class ComposeBindingUpdaterWithFlag implements Function2 {
    public final StateHolder owner;
    public final ScreenModel state;
    public final CoroutineScope callbacks;
    public final boolean enabled;
    public final MutableState style;
    public final ClickHandler anchor;
    public final int flags;

    public ComposeBindingUpdaterWithFlag(StateHolder owner, ScreenModel state, CoroutineScope callbacks, boolean enabled, MutableState style, ClickHandler anchor, int flags) {
        this.owner = owner;
        this.state = state;
        this.callbacks = callbacks;
        this.enabled = enabled;
        this.style = style;
        this.anchor = anchor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The boolean enabled is passed straight through. Only the flags change between
        // construction and the call.
        CallBindings.renderCallBindingWithFlag(
                this.owner,
                this.state,
                this.callbacks,
                this.enabled,
                this.style,
                this.anchor,
                (Composer) arg0,
                ComposeChangedFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
