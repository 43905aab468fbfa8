/*
 * Passes the argument, of any type, to ni1 and returns whatever that call yields.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.ni1;

public final class NullableGetterInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ni1.g(obj);
    }
}
