/*
 * Maps an object of any type through jq1 and returns the result.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.jq1;

public final class ObjectMapperC implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return jq1.b(obj);
    }
}
