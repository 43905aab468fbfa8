package app.search.filters;

import filtermodel.FilterEntry;

import functions.ComposeLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import recompose.ChangedFlags;

import app.runtime.Composer;

/**
 * Calls FilterGroupSection again with the captured state and callbacks. The flags always start
 * from 1, whatever changed value the constructor got.
 */
public final class ToggleSheet implements ComposeLambda {
    public final FilterEntry state;
    public final Function0 onDismiss;
    public final ComposeLambda header;
    public final ComposeLambda footer;
    public final Function1 onSelect;
    public final Function1 onCancel;

    public ToggleSheet(FilterEntry state, Function0 onDismiss, ComposeLambda header, ComposeLambda footer,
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
        int b = ChangedFlags.update(1);
        SearchFiltersDialogKt.FilterGroupSection(state, onDismiss, header, footer, onSelect, onCancel, composer, b);
        return Unit.INSTANCE;
    }
}
