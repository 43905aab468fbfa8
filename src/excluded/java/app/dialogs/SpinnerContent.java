package app.dialogs;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;

public final class SpinnerContent implements ComposeLambda {
    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // Unlike the other calls, the flags come before the composer here.
        ProfileBlocksKt.showSpinner(ComposeChangedFlags.updateChangedFlags(1), composer2);
        return Unit.INSTANCE;
    }
}
