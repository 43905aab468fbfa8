/*
 * Closes the sheet and runs the dismiss callback only when the state has a network connection, is
 * not loading and p_2.I on its text returns false; otherwise invoke does nothing.
 */
package app.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.r_2;

import app.search.byid.SearchByIdState;

import app.placeholder2.p_2;

public final class ConditionalDismiss implements Function0 {
    public final Function0 $onDismiss;
    public final SearchByIdState $state;
    public final r_2 $sheet;

    public ConditionalDismiss(SearchByIdState searchByIdState, r_2 sheet, Function0 function0) {
        this.$state = searchByIdState;
        this.$sheet = sheet;
        this.$onDismiss = function0;
    }

    @Override
    public final Object invoke() {
        if (this.$state.isNetworkConnectionAvailable && !this.$state.isLoading && !p_2.I(this.$state.text)) {
            // The sheet call runs before the callback.
            this.$sheet.x(false);
            this.$onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
