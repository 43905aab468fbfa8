/*
 * A smaller replay function that passes the captured screen model, style state and click handler
 * to CallBindings.renderSimple. It uses the Composer taken from the first argument and the stored
 * flags with bit 1 set, after ComposeChangedFlags.updateChangedFlags. The second argument is
 * ignored, and Unit is returned.
 */
package app.compose4;

import kotlin.Unit;

import app.ui5.ScreenModel;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.jvm.functions.Function2;

public final class ComposeUpdaterSimple implements Function2 {
    public final ScreenModel state;
    public final MutableState style;
    public final ClickHandler anchor;
    public final int flags;

    public ComposeUpdaterSimple(ScreenModel state, MutableState style, ClickHandler anchor, int flags) {
        this.state = state;
        this.style = style;
        this.anchor = anchor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        CallBindings.renderSimple(
                this.state,
                this.style,
                this.anchor,
                (Composer) arg0,
                ComposeChangedFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
