/*
 * Runs inside the fenbefen scaffold with the three state holders that ScreenBody builds, and reads
 * their current values on each call, so a change in any holder reaches the screen on the next
 * call. The fragment supplies the flows, the events value and the ads provider. Its three view
 * models and the fragment itself each back one handler, which is rebuilt only when the checks
 * below ask for it.
 */
package app.sympathy3;

import analytics.AnalyticsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lambdas.FunctionLambda;
import models.SuperlikeUiState;
import app.runtime.f2_2;
import ru.dalmenix.search2.data.SympathyData;
import app.search.options.AdsLoadState;
import app.search.options.SearchOptionsViewModel;

/**
 * Top-level fenbefen content: reads the three state holders, wraps each view model's onEvent in
 * a reused adapter and hands everything to showSuperlikeScreen.
 */
public final class FenbefenNewContent implements en.n_2 {
    /**
     * Despite its name, this holds the fragment; the view models are fetched from it on each call.
     */
    public final FenbefenFragment viewModel;
    public final f2_2 $sympathyState;
    public final f2_2 $searchState;
    public final f2_2 $superlikeState;

    public FenbefenNewContent(FenbefenFragment fenbefenFragment, f2_2 sympathyState, f2_2 searchState, f2_2 superlikeState) {
        this.viewModel = fenbefenFragment;
        this.$sympathyState = sympathyState;
        this.$searchState = searchState;
        this.$superlikeState = superlikeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int i = (Integer) obj2;
        kotlin.reflect.KProperty<Object>[] properties = FenbefenFragment.$$delegatedProperties;
        // The body runs only when composer.w returns true for the low bit of i together with the
        // test that the low two bits are not 2 (i = 2 gives 0 and false, i = 3 gives 1 and true);
        // otherwise composer.P is called and showSuperlikeScreen is not.
        if (composer.w(i & 1, (i & 3) != 2)) {
            SuperlikeUiState superlikeUiStateValue = (SuperlikeUiState) this.$sympathyState.getValue();
            AdsLoadState searchState = (AdsLoadState) this.$searchState.getValue();
            AdsLoadState superlikeState = (AdsLoadState) this.$superlikeState.getValue();
            FenbefenFragment fenbefenFragment = this.viewModel;
            cq.g_2<y6.g3_2<SympathyData>> fenbefenFlow = fenbefenFragment.getViewModel().fenbefenFlow;
            cq.g_2<y6.g3_2<SympathyData>> searchFlow = fenbefenFragment.getViewModel().searchFlow;
            cq.g_2<y6.g3_2<SympathyData>> superlikeFlow = fenbefenFragment.getViewModel().superlikeFlow;
            cq.k1_2 events = fenbefenFragment.getViewModel().events;
            // The ads provider comes from the fragment's first delegated property.
            AnalyticsTracker powerSellingProvider = (AnalyticsTracker) fenbefenFragment.adsProvider.getValue(FenbefenFragment.$$delegatedProperties[0]);
            FieldRenderer fieldRendererViewModel = fenbefenFragment.getViewModel();
            boolean viewModelChanged = composer.I(fieldRendererViewModel);
            Object remembered = composer.G();
            p1.o_2.a_2.a emptyComposerValue = p1.o_2.a_2.a;
            // A new ActionAdapter is built only when composer.I returns true for the view model or
            // the value from composer.G is the p1.o_2.a_2.a marker; otherwise the object read from
            // composer.G is used as the handler.
            if (viewModelChanged || remembered == emptyComposerValue) {
                remembered = new FenbefenFragment.ActionAdapter(1, fieldRendererViewModel, FieldRenderer.class, "onEvent", "onEvent(Lru/dalmenix/search2/activities/fenbefen/new_sympathy/models/FenbefenNewMainEvent;)V", 0);
                composer.x(remembered);
            }
            Function1 function1 = (Function1) remembered;
            SearchOptionsViewModel searchOptionsViewModel = fenbefenFragment.getBinding();
            boolean searchChanged = composer.I(searchOptionsViewModel);
            Object remembered2 = composer.G();
            // The search and secondary handlers follow the same rule, each keyed on its own view
            // model; both wrap SearchOptionsViewModel.onEvent, so only the instance they are bound
            // to tells them apart.
            if (searchChanged || remembered2 == emptyComposerValue) {
                FenbefenFragment.ViewModelResultAdapter adapter = new FenbefenFragment.ViewModelResultAdapter(1, searchOptionsViewModel, SearchOptionsViewModel.class, "onEvent", "onEvent(Lru/dalmenix/search2/activities/fenbefen/search/FenbefenSearchEvent;)V", 0);
                composer.x(adapter);
                remembered2 = adapter;
            }
            Function1 function12 = (Function1) remembered2;
            SearchOptionsViewModel searchOptionsViewModel2 = fenbefenFragment.getSecondaryViewModel();
            boolean superlikeChanged = composer.I(searchOptionsViewModel2);
            Object remembered3 = composer.G();
            if (superlikeChanged || remembered3 == emptyComposerValue) {
                FenbefenFragment.OptionsResultAdapter adapter2 = new FenbefenFragment.OptionsResultAdapter(1, searchOptionsViewModel2, SearchOptionsViewModel.class, "onEvent", "onEvent(Lru/dalmenix/search2/activities/fenbefen/search/FenbefenSearchEvent;)V", 0);
                composer.x(adapter2);
                remembered3 = adapter2;
            }
            Function1 function13 = (Function1) remembered3;
            boolean fragmentChanged = composer.I(fenbefenFragment);
            Object remembered4 = composer.G();
            if (fragmentChanged || remembered4 == emptyComposerValue) {
                // The footer handler is a FunctionLambda with tag 1 over the fragment, rebuilt
                // when composer.I returns true for the fragment.
                remembered4 = new FunctionLambda(1, fenbefenFragment);
                composer.x(remembered4);
            }
            // The trailing 0 is passed as the changed value, where FenbefenListContent passes
            // n1.w0_2.b(1).
            SuperlikeScreenKt.showSuperlikeScreen(superlikeUiStateValue, searchState, superlikeState, fenbefenFlow, searchFlow, superlikeFlow, events, powerSellingProvider, function1, function12, function13, (Function0) remembered4, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
