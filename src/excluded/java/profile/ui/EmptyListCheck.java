/*
 * Returns, as a boxed Boolean, whether the held list state's h() is zero and its i() is below the
 * threshold fixed at construction.
 */
package profile.ui;

import app.ui.compose2.n0_2;

import kotlin.jvm.functions.Function0;

public final class EmptyListCheck implements Function0 {
    public final n0_2 listState;
    public final int threshold;

    public EmptyListCheck(n0_2 lazyListState, int i) {
        this.listState = lazyListState;
        this.threshold = i;
    }

    @Override
    public final Object invoke() {
        n0_2 lazyListState = this.listState;
        boolean z = false;
        // Both parts must hold. With threshold 3: h() 0 and i() 2 gives true, h() 0 and i() 3
        // gives false, and h() 1 gives false.
        if (lazyListState.h() == 0 && lazyListState.i() < this.threshold) {
            z = true;
        }
        return z;
    }
}
