/*
 * Repeats CounterComposables.drawCounter with the stored count, state and modifier. The slot after
 * the o_2 argument gets w0_2.b(1), and the stored defaults value goes last, unchanged.
 */
package app.menubar2;

import kotlin.Unit;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.saver.b3_2;

public final class ChangedStateLambda implements n_2 {
    public final int $count;
    public final b3_2 $state;
    public final h_2 $modifier;
    public final int $$default;

    public ChangedStateLambda(int count, b3_2 state, h_2 modifier, int changed, int defaults) {
        this.$count = count;
        this.$state = state;
        this.$modifier = modifier;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        CounterComposables.drawCounter(this.$count, this.$state, this.$modifier, (o_2) obj, w0_2.b(1), this.$$default);
        return Unit.a;
    }
}
