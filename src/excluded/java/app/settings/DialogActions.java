/*
 * Runs one of three no-argument actions picked by kind: hide a Boolean state, call an optional
 * Function0, or send the secondary age-range action to the search view model.
 */
package app.settings;

import app.billing2.SearchMainFragment;
import app.search.AgeRangeEvents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActions implements Function0 {

    /**
     * Values 0 and 1 select their own branches; any other value takes the default, so target must
     * then be a SearchMainFragment.
     */
    public final int kind;

    public final Object target;

    public DialogActions(int kind, Object obj) {
        this.kind=kind;
        target=obj;
    }

    @Override
    public final Object invoke() {

        switch(kind) {
            case 0:
                p1.f2_2 mutableState = (p1.f2_2) target;
                mutableState.setValue(false);
                return Unit.a;
            case 1:
                Function0 function0 = (Function0) target;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.a;

            default:
                SearchMainFragment searchMainFragment = (SearchMainFragment) target;

                searchMainFragment.getSearchViewModel().dispatch(AgeRangeEvents.Action.Secondary.INSTANCE);

                return Unit.a;
        }
    }
}
