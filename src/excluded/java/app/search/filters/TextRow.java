/*
 * Composable lambda that draws a search filter chip with the stored text, click callback and
 * enabled flag through SearchFiltersDialogKt.SearchFilterChip.
 */
package app.search.filters;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class TextRow implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;

    public TextRow(int changed, String text, Function0 onClick, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // SearchFilterChip takes the flags as its first argument and enabled as its last; the
        // flags are ChangedFlags.update(1) on every call.
        SearchFiltersDialogKt.SearchFilterChip(ChangedFlags.update(1), text, onClick, composer, enabled);
        return Unit.INSTANCE;
    }
}
