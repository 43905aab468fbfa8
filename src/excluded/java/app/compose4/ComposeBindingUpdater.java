/*
 * Captures the arguments of a render call and replays them each time it is invoked as a
 * two-argument function. invoke casts its first argument to the Compose Composer and ignores the
 * second. It passes the stored flags, with bit 1 set, through
 * ComposeChangedFlags.updateChangedFlags, then calls CallBindings.renderCallBinding. It returns
 * Unit.
 */
package app.compose4;

import app.state.StateHolder;

import kotlin.Unit;

import app.ui5.ScreenModel;

import ui.slots.ClickHandler;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ComposeBindingUpdater implements Function2 {
    public final StateHolder owner;
    public final ClickHandler anchor;
    public final ScreenModel navigator;
    public final ClickHandler holder;
    public final int flags;

    public ComposeBindingUpdater(StateHolder owner, ClickHandler anchor, ScreenModel navigator, ClickHandler holder, int flags) {
        this.owner = owner;
        this.anchor = anchor;
        this.navigator = navigator;
        this.holder = holder;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The fields are passed in constructor order. Setting the lowest bit keeps any other bits
        // in flags as they were.
        CallBindings.renderCallBinding(
                this.owner,
                this.anchor,
                this.navigator,
                this.holder,
                (Composer) arg0,
                ComposeChangedFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
