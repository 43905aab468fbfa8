/*
 * Yields a Float fraction from store and the two height states.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

public final class ScrollFractionAction implements Function0 {
    public final k0.n0_2 store;
    public final float threshold;
    public final p1.d2_2 heightState;
    public final p1.d2_2 otherHeightState;

    public ScrollFractionAction(k0.n0_2 lazyListState, float f, p1.d2_2 mutableIntState, p1.d2_2 mutableIntState2) {
        this.store = lazyListState;
        this.threshold = f;
        this.heightState = mutableIntState;
        this.otherHeightState = mutableIntState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A zero in either height returns 0 before store is read; heightState plays no other part.
        if (this.heightState.v() == 0 || this.otherHeightState.v() == 0) {
            return Float.valueOf(0.0f);
        }
        k0.m_2 lastItem = sm.t_2.K(this.store.j().j());
        int a = lastItem != null ? lastItem.a() : 0;
        // If the element sm.t_2.K returns from store.j().j() is null or has a() of 0, the result
        // is 0. If store.h() > 0 it is 1. Otherwise (store.i() - (other - 2 * threshold)) /
        // threshold goes to kn.l_2.e with bounds 0 and 1; for example, other 1000, threshold 50
        // and i() 925 give 25 / 50 = 0.5.
        return Float.valueOf(a == 0 ? 0.0f : this.store.h() > 0 ? 1.0f : kn.l_2.e((this.store.i() - ((this.otherHeightState.v() - this.threshold) - this.threshold)) / this.threshold, 0.0f, 1.0f));
    }
}
