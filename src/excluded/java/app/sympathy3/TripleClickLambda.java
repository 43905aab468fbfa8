/*
 * Zero-argument callback that runs three handlers in a fixed order: Toggle to the first, Close to
 * the second, then the plain callback.
 */
package app.sympathy3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SettingsEvent;
import app.search.options.SympathyAction;

public final class TripleClickLambda implements Function0 {
    public final Function1 $arg0;
    public final Function1 $arg1;
    public final Function0 $arg2;

    public TripleClickLambda(Function1 function1, Function1 function12, Function0 function0) {
        this.$arg0 = function1;
        this.$arg1 = function12;
        this.$arg2 = function0;
    }

    @Override
    public final Object invoke() {
        return invoke$lambda$0(this.$arg0, this.$arg1, this.$arg2);
    }

    /**
     * The first two steps match DualClickLambda; the third handler runs only after both events
     * have been sent, and not at all if either earlier call throws.
     */
    private static final Unit invoke$lambda$0(Function1 function1, Function1 function12, Function0 function0) {
        SettingsEvent.Toggle toggle = SettingsEvent.Toggle.INSTANCE;
        function1.invoke(toggle);
        SympathyAction.Close close = SympathyAction.Close.INSTANCE;
        function12.invoke(close);
        function0.invoke();
        return Unit.INSTANCE;
    }
}
