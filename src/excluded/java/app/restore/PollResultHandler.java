package app.restore;

import app.compose4.ComposeChangedFlags;
import en.ComposeLambda;
import kotlin.Unit;
import app.runtime.o_2;

public final class PollResultHandler implements ComposeLambda {
    public final RestorePasswordSheet owner;

    public PollResultHandler(RestorePasswordSheet restorePasswordSheet, int i) {
        this.owner = restorePasswordSheet;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        o_2 composer = (o_2) obj;
        ((Integer) value).intValue();
        int i = RestorePasswordSheet.version;
        // The incoming int is read and discarded; renderContent always gets changedFlagsFor(1) and
        // the same composer.
        this.owner.renderContent(ComposeChangedFlags.changedFlagsFor(1), composer);
        return Unit.INSTANCE;
    }
}
