/*
 * Replays one LookingForSection call with the captured title, subtitle, two AgeRange values, an
 * enabled flag and four callbacks. Each call adds the o_2 and a flag word built from flags with
 * its low bit set.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;
import ranges.AgeRange;

public final class DialogContentLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * min and max are both AgeRange and go third and fourth; their order is the only thing that
     * tells them apart in the call.
     */
    public final AgeRange min;
    public final AgeRange max;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * onChange, onDone and onRelease are all Function1 and follow onClick in that order, so a swap
     * would compile.
     */
    public final Function1 onChange;
    public final Function1 onDone;
    public final Function1 onRelease;
    public final int flags;

    public DialogContentLambda(final String title, final String subtitle, final AgeRange min, final AgeRange max, final boolean enabled, final Function0 onClick, final Function1 onChange, final Function1 onDone, final Function1 onRelease, final int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.min = min;
        this.max = max;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onDone = onDone;
        this.onRelease = onRelease;
        this.flags = flags;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // flags 8 gives 9 to w0_2.b, and flags 9 stays 9.
        var $parentFlags = w0_2.b(flags | 1);

        // The o_2 and the flag word come last.
        LookingForSectionKt.LookingForSection(
                title,
                subtitle,
                min,
                max,
                enabled,
                onClick,
                onChange,
                onDone,
                onRelease,
                c,
                $parentFlags
        );

        return Unit.INSTANCE;
    }
}
