/*
 * Composable lambda that renders a filter group section for one entry through
 * SearchFiltersDialogKt.FilterGroupSection. It forwards the dismiss callback, the header and
 * footer content, and the select and cancel callbacks.
 */
package app.search.filters;

import filtermodel.FilterEntry;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class ToggleSheet implements Function2 {
    public final FilterEntry state;
    public final Function0 onDismiss;
    /**
     * The header and footer are passed through as Function2 values and are not invoked here.
     */
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onSelect;
    public final Function1 onCancel;

    public ToggleSheet(FilterEntry state, Function0 onDismiss, Function2 header, Function2 footer,
            Function1 onSelect, Function1 onCancel, int changed) {
        this.state = state;
        this.onDismiss = onDismiss;
        this.header = header;
        this.footer = footer;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are ChangedFlags.update(1), whatever the invoke arguments are.
        int b = ChangedFlags.update(1);
        SearchFiltersDialogKt.FilterGroupSection(state, onDismiss, header, footer, onSelect, onCancel, composer, b);
        return Unit.INSTANCE;
    }
}
