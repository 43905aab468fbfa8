/*
 * When w allows, calls h1_2.a with null, the stored color, 2, alpha 0, mask 384 and flags 9.
 * Otherwise P is called and nothing is drawn.
 */
package app.comments.widgets;

import en.n_2;

import app.ui2.h1_2;

import kotlin.Unit;

import app.runtime.o_2;

public final class SubtitleContent implements n_2 {
    public SubtitleContent(long color) {
        this.color = color;
    }

    public final long color;

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        int i = (Integer) p2;
        if (
            composer.w(
                i & 0b1,
                (i & 0b11) != 0b10
            )
        ) {
            float alpha = 0.0f;
            int flags = 9;
            h1_2.a(null, color, 2, alpha, composer, 384, flags);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
