/*
 * Saver for a TextUnit. The unspecified unit becomes Boolean.FALSE. Any other unit becomes a
 * two-element list: the unit type from TextUnit.unitOf, then the float value wrapped in
 * TextUnitValue and stored with CardInfo.lengthKey.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;
import units.TextUnit;
import units.TextUnitValue;

public final class OptionalRangeSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        SaverScope scope = (SaverScope) owner;
        TextUnit length = (TextUnit) value;
        long unspecified = TextUnit.UNSPECIFIED;
        // The unspecified unit is saved as false
        if (length == null ? false : TextUnit.equalsPacked(length.value, unspecified)) {
            return Boolean.FALSE;
        } else {
            // Unit first, then magnitude; both come from the same packed long, split by unitOf and
            // floatValue.
            return ListUtils.toList(
                    new java.lang.Object[]{
                            TextUnit.unitOf(length.value),
                            CardInfo.store(
                                    new TextUnitValue(TextUnit.floatValue(length.value)),
                                    CardInfo.lengthKey,
                                    scope
                            )
                    }
            );
        }
    }
}
