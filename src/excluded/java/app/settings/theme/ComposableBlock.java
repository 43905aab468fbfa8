/*
 * Stateless lambda that composes ColorThemeContentKt.ThemePreviewUsers with flags rebuilt from 1.
 * It passes the flags before the Composer and ignores its Integer argument.
 */
package app.settings.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposableBlock implements Function2 {
    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ColorThemeContentKt.ThemePreviewUsers(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
