/*
 * Zero-argument callback that fires two handlers in a fixed order: Toggle to the first, then Close
 * to the second.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import app.search.options.SympathyAction;

public final class DualClickLambda implements Function0 {
    public final Function1 $arg0;
    public final Function1 $arg1;

    public DualClickLambda(Function1 function1, Function1 function12) {
        this.$arg0 = function1;
        this.$arg1 = function12;
    }

    @Override
    public final Object invoke() {
        return invoke$lambda$0(this.$arg0, this.$arg1);
    }

    /**
     * The first handler runs before the second, so if it throws, Close is not sent.
     */
    private static final Unit invoke$lambda$0(Function1 function1, Function1 function12) {
        SettingsEvent.Toggle toggle = SettingsEvent.Toggle.INSTANCE;
        function1.invoke(toggle);
        SympathyAction.Close close = SympathyAction.Close.INSTANCE;
        function12.invoke(close);
        return Unit.INSTANCE;
    }
}
