/*
 * Switches on kind. Kind 0 returns an rm.u_2 of store's h(), i() and the a() of its j field. Kind
 * 1 returns false for a null c5_2, and otherwise the Boolean from invoking a new h00.x1_2(1,
 * source). Any other kind returns tq3.M on a tq3.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

import app.core.c5_2;

import yads.tq3;

public final class ValueAction implements Function0 {
    public final int kind;
    public final Object target;

    public ValueAction(int ordinal, Object obj) {
        this.kind = ordinal;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                k0.n0_2 lazyListState = (k0.n0_2) this.target;
                return new rm.u_2<>(Integer.valueOf(lazyListState.h()), Integer.valueOf(lazyListState.i()), lazyListState.j.a());
            case 1:
                c5_2 source = (c5_2) this.target;
                return Boolean.valueOf(source != null ? ((Boolean) new h00.x1_2(1, source).invoke()).booleanValue() : false);
            default:
                return tq3.M((tq3) this.target);
        }
    }
}
