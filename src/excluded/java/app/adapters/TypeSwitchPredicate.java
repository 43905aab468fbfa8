/*
 * Evaluates one of three boolean tests chosen by the variant: 0 casts the argument to cn1 for c32,
 * 1 passes it to hs1, and any other variant passes it to q52.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.c32;
import yads.cn1;
import yads.hs1;
import yads.q52;

public final class TypeSwitchPredicate implements Function1 {
    public final int variant;

    public TypeSwitchPredicate(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch's boolean is autoboxed to Boolean on return, because Function1 returns
        // Object.
        boolean result;
        switch (this.variant) {
            case 0:
                result = c32.b((cn1) obj);
                return result;
            case 1:
                result = hs1.e(obj);
                return result;
            default:
                result = q52.b(obj);
                return result;
        }
    }
}
