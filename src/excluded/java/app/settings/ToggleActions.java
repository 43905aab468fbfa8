/*
 * Runs one of four actions chosen by kind: flip a Boolean state, send a click SettingsEvent to a
 * Function1, dispatch the primary age-range action, or return nq0.a's result.
 */
package app.settings;

import app.billing2.SearchMainFragment;
import app.events.SettingsEvent;
import app.search.AgeRangeEvents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import yads.nq0;

public final class ToggleActions implements Function0 {

    public final int kind;

    public final Object target;

    public ToggleActions(int index, Object obj) {
        kind = index;
        target = obj;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                p1.f2_2 mutableState = (p1.f2_2) target;
                // The current value is unboxed as a Boolean, so the state must hold a non-null
                // Boolean; true becomes false and false becomes true.
                mutableState.setValue(!((Boolean) mutableState.getValue()));
                return Unit.a;
            case 1:
                ((Function1) target).invoke(SettingsEvent.Click.INSTANCE);
                return Unit.a;

            case 2:
                SearchMainFragment searchMainFragment = (SearchMainFragment) target;
                // Counterpart of DialogActions' default branch, which dispatches the Secondary
                // action to the same view model.
                searchMainFragment.getSearchViewModel().dispatch(AgeRangeEvents.Action.Primary.INSTANCE);
                return Unit.a;
            default:

                return nq0.a((nq0) target);
        }
    }
}
