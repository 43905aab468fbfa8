/*
 * Maps its argument according to the variant: 0 requires a String and hands it to f81, and any
 * other variant passes it untyped to ni1.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.f81;
import yads.ni1;

public final class StringOrObjectMapperB implements Function1 {
    /**
     * Fixed at construction; it decides whether the argument must be a String.
     */
    public final int variant;

    public StringOrObjectMapperB(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return f81.a((String) obj);
            default:
                return ni1.d(obj);
        }
    }
}
