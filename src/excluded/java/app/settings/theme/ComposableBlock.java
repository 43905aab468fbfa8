package app.settings.theme;

import app.compose4.ComposeChangedFlags;
import app.functions.ComposeLambda;
import app.runtime.Composer;
import kotlin.Unit;

public final class ComposableBlock implements ComposeLambda {
    @Override // app.functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Restartable entry point for the users preview; the changed flags are always built from
        // the constant 1, so no caller flags are carried over.
        ColorThemeContentKt.ThemePreviewUsers(ComposeChangedFlags.update(1), composer);
        return Unit.INSTANCE;
    }
}
