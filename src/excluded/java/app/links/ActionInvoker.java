/*
 * Adapts a composable call to a two-argument function: invoke casts its first argument to a
 * Composer, ignores the second, and forwards the stored flow, owner and action to
 * ClientCallsKt.apply, always returning Unit.
 */
package app.links;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.coroutines.Flow;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ActionInvoker implements Function2 {
    public final Function2 action;
    public final Flow source;
    public final androidx.lifecycle.y_2.b_2 owner;

    public ActionInvoker(Flow flow, androidx.lifecycle.y_2.b_2 owner, Function2 function2, int i) {
        this.source = flow;
        this.owner = owner;
        this.action = function2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is read, and anything other than a Composer there fails this
        // cast.
        Composer composer = (Composer) obj;
        ClientCallsKt.apply(this.source, this.owner, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
