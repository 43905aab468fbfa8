/*
 * Two-argument converter whose mode is set at construction. Kind 0 returns the value field of a
 * Sizing and does not look at the owner. Any other kind passes the owner, cast to l20, and the
 * value as a double to w20.a.
 */
package app.saver;

import font.Sizing;
import kotlin.jvm.functions.Function2;

import yads.l20;
import yads.w20;

public final class TypedValueConverter implements Function2 {

    public final int kind;

    public TypedValueConverter(final int kind) {
        this.kind = kind;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        switch (this.kind) {
            case 0:
                return ((Sizing) value).value;
            default:
                // The value must be a non-null Double here; anything else fails the cast or the
                // unboxing.
                return w20.a((l20) owner, ((java.lang.Double) value).doubleValue());
        }
    }
}
