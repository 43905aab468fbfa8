/*
 * On each call, builds a new u_2 triple from the list state's h() and i() values and the fixed
 * index. The result reflects the list state at the moment of the call, not at construction.
 */
package app.compose.widgets2;

import app.ui.compose2.n0_2;

import kotlin.jvm.functions.Function0;

import rm.u_2;

public final class StateHolderProvider implements Function0 {
    public final n0_2 listState;
    public final int index;

    public StateHolderProvider(n0_2 listState, int index) {
        this.listState = listState;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        n0_2 lazyListState = this.listState;
        return new u_2(Integer.valueOf(lazyListState.h()), Integer.valueOf(lazyListState.i()), Integer.valueOf(this.index));
    }
}
