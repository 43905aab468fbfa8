package app.dialogs2;

import app.compose4.ComposeChangedFlags;
import en.ComposeLambda;
import kotlin.Unit;
import app.runtime.o_2;

public final class ResultHandler implements ComposeLambda {
    public final ResultTarget handler;

    public ResultHandler(ResultTarget resultTarget, int i) {
        this.handler = resultTarget;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        o_2 composer = (o_2) obj;
        ((Integer) value).intValue();
        int key = ResultTarget.KEY;
        // The incoming int is read and discarded; dialogWithBar always gets changedFlagsFor(1) and
        // the same composer.
        this.handler.dialogWithBar(ComposeChangedFlags.changedFlagsFor(1), composer);
        return Unit.INSTANCE;
    }
}
