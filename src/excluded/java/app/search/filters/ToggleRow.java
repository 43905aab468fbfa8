/*
 * Composable lambda that draws the reset filter button through
 * SearchFiltersDialogKt.ResetFilterButton, passing whether the button is enabled and its click
 * callback.
 */
package app.search.filters;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class ToggleRow implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;

    public ToggleRow(boolean enabled, Function0 onClick, int changed) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are ChangedFlags.update(1) on every call; only the composer is taken from the
        // invoke arguments.
        int b = ChangedFlags.update(1);
        SearchFiltersDialogKt.ResetFilterButton(enabled, onClick, composer, b);
        return Unit.INSTANCE;
    }
}
