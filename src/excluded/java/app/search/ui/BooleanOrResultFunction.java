/*
 * A Function1 with two roles chosen by kind. Kind 0 reads its argument as a Boolean and returns
 * Unit, and any other kind returns x92.e applied to the argument.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.x92;

public final class BooleanOrResultFunction implements Function1 {
    public final int kind;

    public BooleanOrResultFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object p1) {
        Object result;

        switch (kind) {
            case 0: {
                ((Boolean) p1).booleanValue();
                result = Unit.INSTANCE;
                break;
            }

            default: {
                var arg = p1;
                result = x92.e(arg);
                break;
            }
        }

        return result;
    }
}
