/*
 * Two-argument content callback that holds every input of the superlike screen and, each time it
 * is invoked, passes them with the composer to showSuperlikeScreen. The handlers, flows, states
 * and tracker are fixed at construction, so new values need a new instance.
 */
package app.sympathy3;

import analytics.AnalyticsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.SuperlikeUiState;
import app.search.options.AdsLoadState;

public final class FenbefenListContent implements en.n_2 {
    public final Function1 $onEvent;
    /**
     * Zero-argument handler passed last among the callbacks, in the slot FenbefenNewContent fills
     * with a FunctionLambda built over the fragment.
     */
    public final Function0 $onFooter;
    public final Function1 $onSearch;
    public final Function1 $onSuperlike;
    public final AnalyticsTracker $powerSellingProvider;
    public final cq.g_2 $searchFlow;
    public final AdsLoadState $searchState;
    public final cq.g_2 $superlikeFlow;
    public final AdsLoadState $superlikeState;
    public final cq.g_2 $fenbefenFlow;
    /**
     * This slot takes cq.e1_2, while FenbefenNewContent fills the same parameter with a cq.k1_2
     * events value.
     */
    public final cq.e1_2 $fenbefenState;
    public final SuperlikeUiState $viewState;

    /**
     * The three flows and the two AdsLoadState values share types, so their order here decides
     * which one the screen treats as fenbefen, search or superlike; swapping two of them still
     * compiles.
     */
    public FenbefenListContent(SuperlikeUiState superlikeUiState, AdsLoadState adsLoadState, AdsLoadState adsLoadState2, cq.g_2 flow, cq.g_2 flow2, cq.g_2 flow3, cq.e1_2 fenbefenState, AnalyticsTracker analyticsTracker, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i) {
        this.$viewState = superlikeUiState;
        this.$searchState = adsLoadState;
        this.$superlikeState = adsLoadState2;
        this.$fenbefenFlow = flow;
        this.$searchFlow = flow2;
        this.$superlikeFlow = flow3;
        this.$fenbefenState = fenbefenState;
        this.$powerSellingProvider = analyticsTracker;
        this.$onEvent = function1;
        this.$onSearch = function12;
        this.$onSuperlike = function13;
        this.$onFooter = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        // The changed value handed on is n1.w0_2.b(1), the same on every call.
        int changed = n1.w0_2.b(1);
        SuperlikeUiState superlikeUiState = this.$viewState;
        AdsLoadState adsLoadState = this.$searchState;
        AdsLoadState adsLoadState2 = this.$superlikeState;
        // The argument order must match FenbefenNewContent's call. The three Function1 handlers
        // are interchangeable by type.
        SuperlikeScreenKt.showSuperlikeScreen(superlikeUiState, adsLoadState, adsLoadState2, this.$fenbefenFlow, this.$searchFlow, this.$superlikeFlow, this.$fenbefenState, this.$powerSellingProvider, this.$onEvent, this.$onSearch, this.$onSuperlike, this.$onFooter, composer, changed);
        return Unit.INSTANCE;
    }
}
