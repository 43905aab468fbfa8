/*
 * Two-argument function that asks the owning RestorePasswordSheet to render its content again. It
 * passes on the given composer with flags from updateChangedFlags(1), then returns Unit; the
 * integer argument is only unboxed.
 */
package app.restore;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.runtime.o_2;

public final class PollResultHandler implements Function2 {
    public final RestorePasswordSheet owner;

    public PollResultHandler(RestorePasswordSheet restorePasswordSheet, int i) {
        this.owner = restorePasswordSheet;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        o_2 composer = (o_2) obj;
        ((Integer) value).intValue();
        int i = RestorePasswordSheet.version;
        this.owner.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
