/*
 * Replays one SurfaceCard call from the captured modifier, click callback, duration, shape,
 * enabled flag and ClickHandler, adding the o_2 from the first argument. flagsA goes through
 * w0_2.b with its low bit set, and flagsB is forwarded as is.
 */
package app.search.ui;

import i0.v2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;
import ui.slots.ClickHandler;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class ButtonContentLambda implements Function2 {
    public final h_2 modifier;
    public final Function0 onClick;
    public final long duration;
    public final v2_2 shape;
    public final boolean enabled;
    /**
     * colors holds a ClickHandler and is the sixth SurfaceCard argument; duration is a long passed
     * third.
     */
    public final ClickHandler colors;
    public final int flagsA;
    public final int flagsB;

    public ButtonContentLambda(h_2 modifier, Function0 onClick, long duration, v2_2 shape, boolean enabled, ClickHandler colors, int flagsA, int flagsB) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.duration = duration;
        this.shape = shape;
        this.enabled = enabled;
        this.colors = colors;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // With flagsA 4, w0_2.b receives 5; an odd flagsA is unchanged by the | 1.
        var $parentFlags = w0_2.b(flagsA | 1);

        // The o_2 follows colors, and the two flag words come after it.
        SurfaceCard.SurfaceCard(
                modifier,
                onClick,
                duration,
                shape,
                enabled,
                colors,
                c,
                $parentFlags,
                flagsB
        );

        return Unit.INSTANCE;
    }
}
