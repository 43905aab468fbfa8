/*
 * Saver for an Offset. It stores the unspecified packed value as Boolean.FALSE, and any other
 * offset as a two-element list of floats unpacked from its 64-bit packed field.
 */
package app.saver;

import geometry.Offset;
import kotlin.jvm.functions.Function2;
import app.util.ListUtils;

public final class Float2Saver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        Offset offset = (Offset) value;
        // The unspecified packed value is saved as false
        if (offset == null ? false : Offset.equalsPacked(offset.packed, 9205357640488583168L)) {
            return Boolean.FALSE;
        } else {
            // The upper 32 bits become the first float and the lower 32 bits the second. For
            // example, if packed = (floatToIntBits(1.0f) << 32) | floatToIntBits(2.0f), the list
            // is [1.0, 2.0].
            return ListUtils.toList(
                    new java.lang.Float[]{
                            java.lang.Float.intBitsToFloat((int) (offset.packed >> 32)),
                            java.lang.Float.intBitsToFloat((int) (offset.packed & 0xffffffffL))
                    }
            );
        }
    }
}
