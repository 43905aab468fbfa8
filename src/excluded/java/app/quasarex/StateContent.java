/*
 * Bundles a MethodState with four callbacks. Each time it is invoked with a Composer, it calls
 * MethodChoiceDialog again with exactly those stored arguments, so the caller does not have to
 * supply them again.
 */
package app.quasarex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.registration.MethodState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateContent implements Function2 {
    public final MethodState state;
    public final Function1 onChange;
    public final Function0 onStart;
    public final Function0 onEnd;
    public final Function1 onResult;

    public StateContent(MethodState methodState, Function1 onChange, Function0 onStart, Function0 onEnd, Function1 onResult, int i) {
        this.state = methodState;
        this.onChange = onChange;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags here are always updateChangedFlags(1), because the constructor's int is not
        // kept and the Integer argument is discarded.
        int i0 = RecomposeScopeImplKt.updateChangedFlags(1);
        MethodChoiceKt.MethodChoiceDialog(state, onChange, onStart, onEnd, onResult, composer, i0);
        return Unit.INSTANCE;
    }
}
