package app.velsavik.ui;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;

import kotlin.Unit;

/**
 * Preview entry point: the second argument is ignored, and the flags are always toFlags(1).
 */
public final class VelsaVikPreviewContent implements ComposeLambda {
    @Override
    public final Object invoke(Object composer, Object obj) {
        VelsaVikPreviewHelper.preview(ComposeChangedFlags.toFlags(1), (Composer) composer);
        return Unit.INSTANCE;
    }
}
