/*
 * Maps an object of any type through hs1 and returns the result.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.hs1;

public final class ObjectMapperB implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return hs1.a(obj);
    }
}
