/*
 * Builds the fenbefen screen body: it reads the search options state and the main view model's
 * uiState through q6.b_2.c, installs an ObserveEffect with the current load state, and forwards
 * both states plus three callbacks to SuperlikeControls. The effect and each callback are fetched
 * from the composer with G and rebuilt, then passed to x, only when G returned the o_2.a_2.a
 * sentinel or the related input is reported changed; otherwise the earlier object is reused. All
 * event targets come from the screen's getMainViewModel and getSearchOptionsViewModel.
 */
package app.elvolix;

import app.search.options.AdsLoadState;
import app.search.options.SearchOptionsViewModel;
import app.sympathy3.FenbefenNewMainViewModel;
import app.sympathy3.models.SuperlikeUiState;
import compat.LazyFunction0;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import app.runtime.o_2;
import app.runtime.s0_2;
import app.runtime.w4_2;

public final class FenbefenScreenLambda implements n_2 {
    public final FenbefenScreen parent;

    public FenbefenScreenLambda(FenbefenScreen parent) {
        this.parent = parent;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 $composer = (o_2) p1;
        int $changed = (Integer) p2;
        int flags = FenbefenScreen.flags;
        if ($composer.w($changed & 1, ($changed & 3) != 2)) {
            FenbefenScreen this$0 = parent;
            f2_2 optionsState$delegate = q6.b_2.c(this$0.getSearchOptionsViewModel().optionsState, $composer);
            w4_2 uiState$delegate = q6.b_2.c(this$0.getMainViewModel().uiState, $composer);
            AdsLoadState optionsLoadState = (AdsLoadState) optionsState$delegate.getValue();
            // The effect is remembered and re-created only when the options state or the screen changes
            boolean effectChanged = $composer.X(optionsState$delegate) | $composer.I(this$0);
            Object effect = $composer.G();
            // Every G result is compared against this sentinel; a match forces a new object to be
            // built even when no input changed.
            Object empty = o_2.a_2.a;
            if (effectChanged || effect == empty) {
                effect = new FenbefenScreen.ObserveEffect(this$0, optionsState$delegate, null);
                $composer.x(effect);
            }
            // s0_2.e receives the effect together with the current options load state.
            s0_2.e((n_2) effect, optionsLoadState, $composer);
            // isActive goes into the first, enabled position of SuperlikeControls.
            boolean isActive = ((SuperlikeUiState) uiState$delegate.getValue()).isActive;

            SuperlikeUiState uiState = (SuperlikeUiState) uiState$delegate.getValue();
            AdsLoadState loadState = (AdsLoadState) optionsState$delegate.getValue();
            FenbefenNewMainViewModel mainViewModel = this$0.getMainViewModel();
            boolean mainChanged = $composer.I(mainViewModel);
            Object purchaseEvent = $composer.G();
            if (mainChanged || purchaseEvent == empty) {
                // The descriptor string names the view model's onEvent method and its parameter
                // type, binding purchase events to mainViewModel; rebuilt only when that instance
                // changes or the sentinel came back.
                FenbefenScreen.PurchaseEventReference purchaseEventReference = new FenbefenScreen.PurchaseEventReference(1, mainViewModel, FenbefenNewMainViewModel.class, "onEvent", "onEvent(Lru/dalmenix/search2/activities/fenbefen/new_sympathy/models/FenbefenNewMainEvent;)V", 0);
                $composer.x(purchaseEventReference);
                purchaseEvent = purchaseEventReference;
            }
            Function1 onPurchaseEvent = (Function1) purchaseEvent;
            SearchOptionsViewModel searchOptionsViewModel = this$0.getSearchOptionsViewModel();
            boolean searchChanged = $composer.I(searchOptionsViewModel);
            Object searchEvent = $composer.G();
            if (searchChanged || searchEvent == empty) {
                // Same binding for search events, aimed at searchOptionsViewModel's onEvent and
                // rebuilt under the same two conditions.
                searchEvent = new FenbefenScreen.SearchEventReference(1, searchOptionsViewModel, SearchOptionsViewModel.class, "onEvent", "onEvent(Lru/dalmenix/search2/activities/fenbefen/search/FenbefenSearchEvent;)V", 0);
                $composer.x(searchEvent);
            }
            Function1 onSearchEvent = (Function1) searchEvent;
            boolean screenChanged = $composer.I(this$0);
            Object searchClick = $composer.G();
            if (screenChanged || searchClick == empty) {
                // LazyFunction0 built with 1 and the screen; it lands in the last callback
                // position, the one FenbefenContent calls onBack.
                searchClick = new LazyFunction0(1, this$0);
                $composer.x(searchClick);
            }
            SuperlikeControls.SuperlikeControls(isActive, uiState, loadState, onPurchaseEvent, onSearchEvent, (Function0) searchClick, $composer, 0);
        } else {
            $composer.P();
        }
        return Unit.INSTANCE;
    }
}
