/*
 * Serves two composable calls from one class, chosen by constructor: type 0 replays
 * OverflowMenu.Content and type 1 replays AuthScreenKt.AuthScreen. The untyped payload, target and
 * callback fields are cast back for each type, and number and mask swap roles between the two.
 * invoke always returns Unit.
 */
package app.compose2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.auth.screen.AuthScreenKt;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import app.callbacks.Callback2;

import app.modifier.Modifier;

import ui.slots.ClickHandler;

import app.graphics.ColorValue;

import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final int type;
    public final Object payload;
    /**
     * For type 0 this is the changed flags, and mask is the trailing mask argument. For type 1 it
     * is a plain argument to AuthScreen, and mask carries the changed flags.
     */
    public final int number;
    public final boolean enabled;
    public final Object target;
    public final Callback2 callback;
    public final int mask;

    public ListLambda(Integer textRes, int number, boolean enabled, Modifier modifier, ClickHandler dismissNotice, int mask) {
        this.type = 1;
        this.payload = textRes;
        this.number = number;
        this.enabled = enabled;
        this.target = modifier;
        this.callback = dismissNotice;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                List upstreamTerms = (List) this.payload;
                ColorValue highlightColor = (ColorValue) this.target;
                Function0 onJump = (Function0) this.callback;
                // number gets its low bit set before updateChangedFlags, while mask is passed
                // unchanged; a stored number of 8 goes in as 9.
                OverflowMenu.Content(upstreamTerms, highlightColor, this.enabled, onJump, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.number | 1), this.mask);
                break;
            default:
                Integer textRes = (Integer) this.payload;
                Modifier modifier = (Modifier) this.target;
                ClickHandler dismissNotice = (ClickHandler) this.callback;
                // The roles flip here: mask supplies the flags, so mask | 1 is the value that gets
                // adjusted.
                AuthScreenKt.AuthScreen(textRes, this.number, this.enabled, modifier, dismissNotice, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.mask | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    public ListLambda(List upstreamTerms, ColorValue highlightColor, boolean enabled, Function0 onJump, int number, int mask) {
        this.type = 0;
        this.payload = upstreamTerms;
        this.target = highlightColor;
        this.enabled = enabled;
        this.callback = onJump;
        this.number = number;
        this.mask = mask;
    }
}
