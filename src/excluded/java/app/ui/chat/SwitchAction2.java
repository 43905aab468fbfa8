/*
 * Runs one of five actions on target, chosen by kind. Kind 0 disposes a PageSourceHolder, kind 1
 * runs a Function0 and reports TRUE, kind 2 marks a PageState active, and kind 3 sends
 * AgeRangeSelected to a SearchMainFragment's search view model. Any other kind returns nq0.J of
 * target. Kinds 0, 2 and 3 return Unit, and a target of the wrong type fails with a
 * ClassCastException.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.reflect.PropertyRef;
import app.billing2.SearchMainFragment;
import app.searchstate.SearchContract;
import app.state.PageSourceHolder;
import app.state.PageState;

import yads.nq0;

public final class SwitchAction2 implements Function0 {

    public final int kind;
    public final Object target;

    public SwitchAction2(
            int kind,
            Object target
    ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PageSourceHolder holder;
                holder = (PageSourceHolder) target;
                PageSourceHolder.dispose(holder);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 function0;
                function0 = (Function0) target;
                function0.invoke();
                // Returns Boolean.TRUE rather than Unit, after the wrapped function has returned.
                return Boolean.TRUE;
            }
            case 2: {
                PageState pageState;
                pageState = (PageState) target;
                boolean active;
                active = true;
                pageState.setActive(active);
                return Unit.INSTANCE;
            }
            case 3: {
                SearchMainFragment searchMainFragment;
                searchMainFragment = (SearchMainFragment) target;

                PropertyRef<Object>[] properties;
                properties = SearchMainFragment.delegatedProperties;
                searchMainFragment.getSearchViewModel().dispatch(SearchContract.Event.AgeRangeSelected.INSTANCE);

                return Unit.INSTANCE;
            }
            default: {
                return nq0.J((nq0) target);
            }
        }
    }
}
