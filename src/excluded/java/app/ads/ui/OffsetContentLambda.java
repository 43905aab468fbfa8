/*
 * Replays one SkipButton call from the captured sizes, flags, modifier, click callback and the
 * enabled and visible booleans, adding the o_2 received as the first argument. Only flagsA is
 * rebuilt, through w0_2.b with its low bit forced on; flagsB is passed unchanged.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class OffsetContentLambda implements Function2 {
    public final boolean enabled;
    public final h_2 modifier;
    public final boolean visible;
    public final float width;
    public final float height;
    public final Function0 onClick;
    public final int flagsA;
    public final int flagsB;

    /**
     * The constructor order (width, height, flagsA, flagsB, modifier, onClick, enabled, visible)
     * differs from the field order and matches SkipButton's order, apart from the o_2.
     */
    public OffsetContentLambda(final float width, final float height, final int flagsA, final int flagsB, final h_2 modifier, final Function0 onClick, final boolean enabled, final boolean visible) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // flagsA | 1 sets the low bit: for example, flagsA 6 becomes 7 before w0_2.b, while an odd
        // value is unchanged.
        var $parentFlags = w0_2.b(flagsA | 1);

        // The o_2 sits between onClick and enabled, not at the end of the argument list.
        SkipButtonKt.SkipButton(
                width,
                height,
                $parentFlags,
                flagsB,
                modifier,
                onClick,
                c,
                enabled,
                visible
        );

        return Unit.INSTANCE;
    }
}
