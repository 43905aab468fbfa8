/*
 * Draws AnimatedPulseBox and derives its flag from the changed value stored at construction.
 */
package app.superlike;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class FlagsContent implements en.n_2 {
    public final int changed;

    public FlagsContent(int i) {
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // ORing with 1 sets the lowest bit before w0_2.b, so changed 6 becomes 7 and changed 7
        // stays 7.
        SuperlikeComposables.AnimatedPulseBox(w0_2.b(this.changed | 1), composer);
        return Unit.INSTANCE;
    }
}
