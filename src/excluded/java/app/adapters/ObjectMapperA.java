/*
 * Maps its argument according to the variant: 0 treats it as a DataSupplier and hands it to gf0,
 * and any other variant passes it untyped to u62.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import suppliers.DataSupplier;

import yads.gf0;
import yads.u62;

public final class ObjectMapperA implements Function1 {
    /**
     * Set once at construction, so it fixes the branch taken on every call.
     */
    public final int variant;

    public ObjectMapperA(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return gf0.a((DataSupplier) obj);
            default:
                return u62.b(obj);
        }
    }
}
