/*
 * Maps its argument according to the variant: 0 requires a String and hands it to ri2, and any
 * other variant passes it untyped to wo2.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.ri2;
import yads.wo2;

public final class StringOrObjectMapper implements Function1 {
    /**
     * Fixed at construction; it decides whether the argument must be a String.
     */
    public final int variant;

    public StringOrObjectMapper(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ri2.a((String) obj);
            default:
                return wo2.c(obj);
        }
    }
}
