/*
 * Maps an object of any type through u62 and returns that result directly.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.u62;

public final class ObjectDescriptorMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return u62.d(obj);
    }
}
