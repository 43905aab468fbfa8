/*
 * Wraps a call to StepperKt.Stepper so Compose can run it again. It stores two booleans, two ints,
 * start and end callbacks, a change callback and the change flags. Each invoke forwards them with
 * the new Composer and returns Unit.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiParamComposable implements Function2 {
    public final boolean enabled;
    public final int current;
    public final int total;
    public final boolean active;
    public final Function0 onStart;
    public final Function1 onChange;
    public final Function0 onEnd;
    public final int changed;

    public MultiParamComposable(boolean enabled, int current, int total, boolean active, Function0 onStart, Function1 onChange, Function0 onEnd, int changed) {
        this.enabled = enabled;
        this.current = current;
        this.total = total;
        this.active = active;
        this.onStart = onStart;
        this.onChange = onChange;
        this.onEnd = onEnd;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Order matters here. Enabled and active are both booleans, and current and total are both
        // ints, so a swap would compile but pass the wrong values. The low bit is ORed into
        // changed before updateChangedFlags.
        StepperKt.Stepper(this.enabled, this.current, this.total, this.active, this.onStart, this.onChange, this.onEnd, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
