/*
 * Composable lambda that renders the advanced search section. It forwards the stored list and
 * callbacks, together with the composer it receives, to
 * SearchFiltersDialogKt.AdvancedSearchSection. The second invoke argument is not read; the flags
 * are built from the captured changed value.
 */
package app.search.filters;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class ContentSheet implements Function2 {
    public final List items;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onSelect;
    public final Function1 onDeselect;
    public final Function0 onBack;
    public final Function0 onClose;
    /**
     * Flags captured at construction and reused on every invoke.
     */
    public final int changed;

    public ContentSheet(List items, Function0 onDismiss, Function0 onConfirm, Function2 header,
            Function2 footer, Function1 onSelect, Function1 onDeselect, Function0 onBack, Function0 onClose,
            int changed) {
        this.items = items;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.header = header;
        this.footer = footer;
        this.onSelect = onSelect;
        this.onDeselect = onDeselect;
        this.onBack = onBack;
        this.onClose = onClose;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is forced on before ChangedFlags.update. For example, changed 6 becomes 7, and
        // changed 1 stays 1.
        int flags = ChangedFlags.update(changed | 1);
        SearchFiltersDialogKt.AdvancedSearchSection(items, onDismiss, onConfirm, header, footer, onSelect,
                onDeselect, onBack, onClose, composer, flags);
        return Unit.INSTANCE;
    }
}
