package app.cytatro;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

import functions.ComposeLambda;

public final class PreviewComposable implements ComposeLambda {

    /**
     * The incoming flags are unboxed but not used; the preview always receives
     * updateChangedFlags(1).
     */
    @Override
    public final Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = ComposeChangedFlags.updateChangedFlags(1);
        CytaTroComposables.previewCytaTro(flags, composer);
        return kotlin.Unit.INSTANCE;
    }
}
