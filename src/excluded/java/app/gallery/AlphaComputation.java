/*
 * Returns kn.l_2.e(1 - |source.l() + source.k() - offset|, 0, 1) as a Float. For example, with
 * k()=3, offset=2 and l()=-0.25 the inner value is 1 - 0.75 = 0.25.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

public final class AlphaComputation implements Function0 {
    public final o0.c1_2 source;
    public final int offset;

    public AlphaComputation(o0.c1_2 pageSource, int i) {
        this.source = pageSource;
        this.offset = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        float k = this.source.k() - this.offset;
        return Float.valueOf(kn.l_2.e(1.0f - Math.abs(this.source.l() + k), 0.0f, 1.0f));
    }
}
