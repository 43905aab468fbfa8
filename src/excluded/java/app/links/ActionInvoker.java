package app.links;

import app.compose4.ComposeChangedFlags;
import app.coroutines.Flow;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;

public final class ActionInvoker implements ComposeLambda {
    public final ComposeLambda action;
    public final Flow source;
    public final androidx.lifecycle.y_2.b_2 owner;

    public ActionInvoker(Flow flow, androidx.lifecycle.y_2.b_2 owner, ComposeLambda function2, int i) {
        this.source = flow;
        this.owner = owner;
        this.action = function2;
    }

    @Override // app.functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ClientCallsKt.apply(this.source, this.owner, this.action, composer, ComposeChangedFlags.changed(1));
        return Unit.INSTANCE;
    }
}
