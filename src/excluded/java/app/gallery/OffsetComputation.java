/*
 * Computes a vertical position, wrapped in an e4.m_2, from layout state. A default y is widthState
 * minus half the padding. A candidate y is store.i() plus whatever is left of countState after
 * subtracting the density-converted size, the offset (plus dp when textState is non-null), the
 * padding and the density-converted 8.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

public final class OffsetComputation implements Function0 {
    public final float padding;
    public final float offset;
    public final float dp;
    public final e4.d_2 density;
    public final k0.n0_2 store;
    public final p1.d2_2 widthState;
    public final p1.f2_2 textState;
    public final p1.d2_2 countState;
    public final p1.w4_2 sizeState;

    public OffsetComputation(float f, float f2, float f3, e4.d_2 density, k0.n0_2 lazyListState, p1.d2_2 mutableIntState, p1.f2_2 mutableState, p1.d2_2 mutableIntState2, p1.w4_2 state) {
        this.padding = f;
        this.offset = f2;
        this.dp = f3;
        this.density = density;
        this.store = lazyListState;
        this.widthState = mutableIntState;
        this.textState = mutableState;
        this.countState = mutableIntState2;
        this.sizeState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int v = (int) (this.widthState.v() - (this.padding / 2));
        float extra = this.offset + (this.textState.getValue() != null ? this.dp : 0.0f);
        int count = this.countState.v();
        float size = ((e4.h_2) this.sizeState.getValue()).b;
        // Example: countState 800, F0(size) 100, offset 40 with textState null, padding 32 and
        // F0(8) 24 give available = 800 - 100 - 40 - 32 - 24 = 604. With store.i() 200 the
        // candidate is 804, below a default of 984 from a width of 1000.
        int available = count - this.density.F0(size) - (int) extra - (int) this.padding - this.density.F0(8);
        int candidate = this.store.i() + available;
        // Use the list-based position only when it lies above the default and the size is positive
        int y = candidate < v && e4.h_2.b(((e4.h_2) this.sizeState.getValue()).b, 0) > 0 ? candidate : v;
        // x is packed as 0 in the high 32 bits and y in the low 32. Masking with 0xffffffffL keeps
        // a negative y from sign-extending into the high half.
        return new e4.m_2((long) 0 << 32 | y & 0xffffffffL);
    }
}
