/*
 * Mirrors a Boolean into the owner's binding checkbox, treating null as unchecked, and returns
 * Unit.
 */
package ui.toggles;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

public final class CheckedStateHandler implements Function1 {
    public final ToggleFragment owner;

    public CheckedStateHandler(final ToggleFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object p1) {
        var checked = (Boolean) p1;
        KProperty<Object>[] properties = ToggleFragment.properties;

        // A null argument unchecks the box instead of throwing during unboxing.
        boolean value = checked != null ? checked.booleanValue() : false;
        owner.getBinding().checkBox.setChecked(value);

        return Unit.INSTANCE;
    }
}
