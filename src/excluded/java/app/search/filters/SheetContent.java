/*
 * Composable lambda that renders the country row. It passes the helper and the click callback to
 * IconRenderer.CountryRow, with flags from ChangedFlags.update(1) on every call.
 */
package app.search.filters;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class SheetContent implements Function2 {
    public final ComposeBoxHelper state;
    /**
     * Callback handed to CountryRow as its click action.
     */
    public final Function0 onClick;

    public SheetContent(ComposeBoxHelper state, Function0 onClick, int changed) {
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int b = ChangedFlags.update(1);
        IconRenderer.CountryRow(state, onClick, composer, b);
        return Unit.INSTANCE;
    }
}
