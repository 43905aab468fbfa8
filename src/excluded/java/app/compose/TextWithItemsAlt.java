/*
 * Forwards the stored text and items to FieldRenderer.render, always passing w0_2.b(1) as the
 * changed value; the incoming changed argument is only unboxed.
 */
package app.compose;

import java.util.List;

import kotlin.Unit;

import app.compose4.w0_2;

public final class TextWithItemsAlt implements en.n_2 {
    public final String text;
    public final List items;

    public TextWithItemsAlt(int flags, String text, List items) {
        this.text = text;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = w0_2.b(1);
        FieldRenderer.render(text, items, composer, changed);
        return Unit.a;
    }
}
