/*
 * Composable lambda that renders the filter list section. It passes its stored list, title
 * supplier, header, footer and callbacks to SearchFiltersDialogKt.FilterListSection.
 */
package app.search.filters;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class ListSheet implements Function2 {
    public final List items;
    /**
     * Supplies the title as a Function0 rather than as a fixed value.
     */
    public final Function0 title;
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onSelect;
    public final Function1 onDeselect;
    public final Function0 onBack;
    public final Function0 onClose;

    public ListSheet(List items, Function0 title, Function2 header, Function2 footer, Function1 onSelect,
            Function1 onDeselect, Function0 onBack, Function0 onClose, int changed) {
        this.items = items;
        this.title = title;
        this.header = header;
        this.footer = footer;
        this.onSelect = onSelect;
        this.onDeselect = onDeselect;
        this.onBack = onBack;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags always come from the constant 49 through ChangedFlags.update, so they are the
        // same on every invoke, whatever the arguments.
        int b = ChangedFlags.update(49);
        SearchFiltersDialogKt.FilterListSection(items, title, header, footer, onSelect, onDeselect, onBack, onClose,
                composer, b);
        return Unit.INSTANCE;
    }
}
