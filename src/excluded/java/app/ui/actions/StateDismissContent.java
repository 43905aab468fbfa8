/*
 * Holds a SearchByIdState and four callbacks, and on invoke passes them with the incoming first
 * argument to SearchByIdScreenKt.SearchByIdScreen.
 */
package app.ui.actions;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.search.byid.SearchByIdState;

public final class StateDismissContent implements n_2 {
    public final Function0<Unit> $onBack;
    public final Function0<Unit> $onConfirm;
    public final Function0<Unit> $onDismiss;
    public final Function1<String, Unit> $onValueChange;
    public final SearchByIdState $state;

    /**
     * The trailing int parameter is accepted but not kept in any field.
     */
    public StateDismissContent(SearchByIdState searchByIdState, Function0 function0, Function1 function1, Function0 function02, Function0 function03, int i) {
        this.$state = searchByIdState;
        this.$onDismiss = function0;
        this.$onValueChange = function1;
        this.$onBack = function02;
        this.$onConfirm = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Callbacks go in the order dismiss, value change, back, confirm, and the last argument is
        // a fixed w0_2.b(1) instead of a stored value.
        SearchByIdScreenKt.SearchByIdScreen(this.$state, this.$onDismiss, this.$onValueChange, this.$onBack, this.$onConfirm, (o_2) obj, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
