/*
 * Replays OnlineFilterSwitches.FilterSwitches with two captured booleans, two strings and two
 * one-argument callbacks. Each call adds the o_2 and flags with the low bit set.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class SwitchContentLambda implements Function2 {
    /**
     * checked and enabledFlag are both boolean, label and hint are both String, and onToggle and
     * onChecked are both Function1; each pair is told apart only by its position in the call.
     */
    public final boolean checked;
    public final boolean enabledFlag;
    public final String label;
    public final String hint;
    public final Function1 onToggle;
    public final Function1 onChecked;
    public final int flags;

    public SwitchContentLambda(
            final boolean checked,
            final boolean enabledFlag,
            final String label,
            final String hint,
            final Function1 onToggle,
            final Function1 onChecked,
            final int flags) {
        this.checked = checked;
        this.enabledFlag = enabledFlag;
        this.label = label;
        this.hint = hint;
        this.onToggle = onToggle;
        this.onChecked = onChecked;
        this.flags = flags;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // flags 2 becomes 3 before w0_2.b, and an odd value passes through unchanged.
        var $changed = w0_2.b(flags | 1);

        OnlineFilterSwitches.FilterSwitches(
                checked,
                enabledFlag,
                label,
                hint,
                onToggle,
                onChecked,
                c,
                $changed
        );

        return Unit.INSTANCE;
    }
}
