/*
 * Zero-argument provider whose result depends only on the index fixed at construction.
 */
package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.gg0;
import yads.nq0;

public final class ConstantResultProvider implements Function0 {
    public final int index;

    public ConstantResultProvider(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 returns Unit, which is how PhotoTitleContent uses it as the toolbar's no-op
        // action. Index 1 and every other index return a static method's result.
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return gg0.b();
            default:
                return nq0.j();
        }
    }
}
