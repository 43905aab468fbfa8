/*
 * Applies one of three single-argument checks chosen by kind. Kind 0 returns its argument
 * unchanged. Kind 1 returns the boolean from PredicateHelper.test. Any other kind returns the
 * boolean from ValueTester.test, boxed as the result.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function1;

import yads.PredicateHelper;
import yads.ValueTester;

public final class ValueChecker implements Function1 {
    public final int kind;

    public ValueChecker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        boolean result;
        switch (kind) {
            case 0: {
                return p0;
            }
            case 1: {
                result = PredicateHelper.test(p0);
                break;
            }
            default: {
                result = ValueTester.test(p0);
                break;
            }
        }
        return result;
    }
}
