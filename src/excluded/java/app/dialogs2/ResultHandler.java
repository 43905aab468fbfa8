/*
 * Two-argument function that redraws the held target's dialog content. It passes on the incoming
 * composer, along with changed flags built by updateChangedFlags from the constant 1, and returns
 * Unit; the integer second argument is unboxed but not forwarded.
 */
package app.dialogs2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.runtime.o_2;

public final class ResultHandler implements Function2 {
    public final ResultTarget handler;

    public ResultHandler(ResultTarget resultTarget, int i) {
        this.handler = resultTarget;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        o_2 composer = (o_2) obj;
        ((Integer) value).intValue();
        int key = ResultTarget.KEY;
        this.handler.dialogWithBar(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
