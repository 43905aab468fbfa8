/*
 * Zero-argument callback with two behaviours picked by the int tag: tag 0 sends a Back settings
 * event to the captured handler, and any other tag passes the captured object to nq0.Y.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import yads.nq0;

public final class ClickLambda implements Function0 {
    public final int $arg0;
    public final Object $arg1;

    public ClickLambda(int arg0, Object obj) {
        this.$arg0 = arg0;
        this.$arg1 = obj;
    }

    @Override
    public final Object invoke() {
        // Only exactly 0 takes the Back path; 1 and -1 alike go to nq0.Y.
        return this.$arg0 != 0 ? nq0.Y((nq0) this.$arg1) : invoke$lambda$0(this.$arg1);
    }

    private static final Unit invoke$lambda$0(Object obj) {
        Function1<? super SettingsEvent, Unit> function1 = (Function1) obj;
        SettingsEvent.Back back = SettingsEvent.Back.INSTANCE;
        function1.invoke(back);
        return Unit.INSTANCE;
    }
}
