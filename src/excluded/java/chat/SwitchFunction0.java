/*
 * Zero-argument callback that performs one of several actions chosen by a kind code fixed at
 * construction. It can send NavEvent.Back to a Function1, invoke an optional Function0, ask a
 * SearchFragment's view model to show results for its current filter, or delegate to nq0.n0.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mvi.MviViewModel;
import app.navigation.NavEvent;
import app.search.SearchFragment;
import app.search.SearchViewModel;
import app.search.state.SearchScreenState;

import ru.dalmenix.search2.data.SearchData;

import yads.nq0;

public final class SwitchFunction0 implements Function0 {

    /**
     * Holds the target object; kind1 on the next line holds the kind code.
     */
    public final Object kind0;
    public final int kind1;

    public SwitchFunction0(int kind, Object target) {
        this.kind1 = kind;
        this.kind0 = target;
    }

    @Override
    public final Object invoke() {
        int kind = kind1;
        Object target = kind0;
        // Kind 0 has no case of its own, so it and any value above 3 go to the default branch and
        // cast the target to nq0.
        switch (kind) {
            case 1:
                {
                    ((Function1) target).invoke(NavEvent.Back.INSTANCE);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Function0 function = (Function0) target;
                    // A null target is allowed here and simply does nothing.
                    if (function != null) {
                        function.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    SearchFragment fragment = (SearchFragment) target;
                    // Both locals come from getViewModel: one is used as an MviViewModel to
                    // dispatch, the other as a SearchViewModel to build the search data.
                    MviViewModel viewModel = fragment.getViewModel();
                    SearchViewModel searchViewModel = fragment.getViewModel();
                    // The filter is read from the store's current state and converted to
                    // SearchData. The age range is then read from the state a second time, so both
                    // match only if the state is unchanged between the reads.
                    SearchData data = searchViewModel.toSearchData(((SearchScreenState) searchViewModel.store.state.getValue()).filter);
                    kotlin.ranges.IntRange ageRange = ((SearchScreenState) fragment.getViewModel().store.state.getValue()).filter.ageRange;
                    viewModel.dispatch(new SearchScreenState.Action.ShowResults(data, ageRange));
                    return Unit.INSTANCE;
                }
            default:
                return nq0.n0((nq0) target);
        }
    }
}
