/*
 * Two-argument callback whose kind picks the action: kind 0 asks an ItemMeasurer to measure the
 * item at the Integer index, and any other kind returns the value held in a SlotHolder entry,
 * ignoring the SaverScope.
 */
package app.ui2;

import app.callbacks2.SaverScope;
import kotlin.jvm.functions.Function2;
import measure.ItemMeasurer;
import slots.SlotHolder;

public final class SwitchFunction2 implements Function2 {
    public final int kind;

    public SwitchFunction2(int kind) {
        this.kind = kind;
    }

    public final Object entryValue(SaverScope saverScope, SlotHolder.Entry entry) {
        return entry.value;
    }

    public final Object measureItem(ItemMeasurer itemMeasurer, Integer index) {
        return itemMeasurer.measure(index);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                return this.entryValue((SaverScope) first, (SlotHolder.Entry) second);
            }
            case 0:
        }
        return this.measureItem((ItemMeasurer) first, (Integer) second);
    }
}
