/*
 * Adapts a three-argument block to a four-argument item callback, dropping the second argument and
 * passing on the scope, composer and masked flags.
 */
package app.ui.compose2;

import kotlin.Unit;

public final class ComposableBody implements en.p_2 {
    public final en.o_2 block;

    public ComposableBody(en.o_2 block) {
        this.block = block;
    }

    @Override
    public final Object d(Object itemScope, Object unused, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) itemScope;
        ((Integer) unused).getClass();
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // When bits under mask 6 are clear they become 4 or 2 from composer.X(scope); for example
        // 0 becomes 4 when X is true.
        if ((intValue & 6) == 0) {
            intValue |= composer.X(scope) ? 4 : 2;
        }
        // The block runs only if composer.w accepts; its second argument is false exactly when the
        // bits under mask 131 equal 130.
        if (composer.w(intValue & 1, (intValue & 131) != 130)) {
            Integer num = intValue & 14;
            this.block.invoke(scope, composer, num);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
