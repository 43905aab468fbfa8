/*
 * Two-argument callback that unboxes a Long and a Boolean and sends them together as one Changed
 * settings event.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;

public final class ResultCallback implements en.n_2 {
    public final Function1 $arg0;

    public ResultCallback(Function1 function1) {
        this.$arg0 = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null or wrongly typed argument fails here, at the cast or unboxing, before the handler
        // is called.
        return invoke$lambda$0(this.$arg0, ((Long) obj).longValue(), ((Boolean) obj2).booleanValue());
    }

    private static final Unit invoke$lambda$0(Function1 function1, long j, boolean z) {
        function1.invoke(new SettingsEvent.Changed(j, z));
        return Unit.INSTANCE;
    }
}
