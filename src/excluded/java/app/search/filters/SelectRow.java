/*
 * Composable lambda that renders a single filter entry row through
 * SearchFiltersDialogKt.FilterItemRow, using its state, title supplier and select callback.
 */
package app.search.filters;

import filtermodel.FilterEntry;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class SelectRow implements Function2 {
    public final FilterEntry state;
    public final Function0 title;
    public final Function1 onSelect;
    public final int changed;

    public SelectRow(FilterEntry state, Function0 title, Function1 onSelect, int changed) {
        this.state = state;
        this.title = title;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 of the captured flags is set before the update. For example, changed 4 becomes 5,
        // and a value that already has bit 0 set passes through unchanged.
        int b = ChangedFlags.update(changed | 1);
        SearchFiltersDialogKt.FilterItemRow(state, title, onSelect, composer, b);
        return Unit.INSTANCE;
    }
}
