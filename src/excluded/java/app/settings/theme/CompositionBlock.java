/*
 * Replays ColorThemeContentKt.ThemeDotsIndicator with the captured page count, current page and
 * modifier. The Integer argument is ignored, and the flags are always built from 1.
 */
package app.settings.theme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class CompositionBlock implements Function2 {

    public final int pageCount;

    public final int currentPage;

    public final Modifier modifier;

    public CompositionBlock(int pageCount, int currentPage, int changed, Modifier modifier) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.modifier = modifier;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ThemeDotsIndicator takes the flags before the modifier and the Composer last.
        ColorThemeContentKt.ThemeDotsIndicator(this.pageCount, this.currentPage, RecomposeScopeImplKt.updateChangedFlags(1), this.modifier, composer);
        return Unit.INSTANCE;
    }
}
