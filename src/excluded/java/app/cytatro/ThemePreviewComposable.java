/*
 * Repeats a themePreview call with the stored ClickHandler, using changed flags derived from the
 * constant 7. The constructor's aspectWidth argument and the incoming int take no part in that
 * call.
 */
package app.cytatro;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import ui.slots.ClickHandler;

import kotlin.jvm.functions.Function2;

public final class ThemePreviewComposable implements Function2 {
    public final ClickHandler theme;

    public ThemePreviewComposable(ClickHandler thumbnail, int aspectWidth) {
        this.theme = thumbnail;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        CytaTroComposables.themePreview(this.theme, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
