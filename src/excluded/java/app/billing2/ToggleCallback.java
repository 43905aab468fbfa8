/*
 * Turns a boolean toggle into a search event: each invoke unboxes the value and dispatches
 * AgeRangeEvents.Action.ToggleChanged to the fragment's search view model.
 */
package app.billing2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import search.AgeRangeEvents;

public final class ToggleCallback implements Function1 {
    public final SearchMainFragment viewModel;

    public ToggleCallback(SearchMainFragment searchMainFragment) {
        this.viewModel = searchMainFragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Boolean argument fails this cast with ClassCastException, and null fails with
        // NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) value).booleanValue();
        kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.properties;
        this.viewModel.getSearchViewModel().dispatch(new AgeRangeEvents.Action.ToggleChanged(booleanValue));
        return Unit.a;
    }
}
