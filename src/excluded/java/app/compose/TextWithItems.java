/*
 * Draws TitleBar.render with only text and items set. Every other argument is zero, null or false,
 * and 1534 is the final integer argument. When composer.w returns false, composer.P runs instead.
 */
package app.compose;

import java.util.List;

import kotlin.Unit;

public final class TextWithItems implements en.n_2 {
    public final String text;
    public final List items;

    public TextWithItems(String text, List items) {
        this.text = text;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // The gate receives the low bit and whether the two low bits differ from 2; for example,
        // changedArg 3 gives true for both.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            TitleBar.render(text, 0.0F, 0L, 0L, 0L, null, 0, false, null, items, null, composer, 0, 0, 1534);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
