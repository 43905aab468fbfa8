/*
 * Bundles a view model and the search screen's callbacks into one two-argument composable
 * callback. The constructor stores every parameter except the trailing int in a field of the same
 * name. Each invoke hands the view model and all callbacks, in declaration order and with the
 * composer, to SearchScreenKt.SearchScreen. Most fields share the types Function0 or Function1, so
 * the wiring depends entirely on argument position; a wrong order still compiles but connects the
 * wrong handler.
 */
package app.billing2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import search.AgeRangeEvents;

public final class ScreenComposable implements en.n_2 {
    /**
     * Passed as the first argument to SearchScreen, ahead of every callback.
     */
    public final AgeRangeEvents viewModel;
    public final Function0 onNavigateBack;
    public final Function0 onSearchClick;
    public final Function0 onClearClick;
    public final Function1 onQueryChange;
    public final Function1 onSuggestionClick;
    public final Function0 onRetry;
    public final Function1 onItemClick;
    public final Function1 onUserClick;
    public final Function1 onAgeChange;
    public final Function1 onRegionChange;
    public final Function1 onCityChange;
    public final Function1 onSortChange;
    public final Function0 onCloseClick;
    /**
     * topBar and bottomBar are passed on as en.n_2 values, the same two-argument callback type
     * this class implements, and are not invoked here.
     */
    public final en.n_2 topBar;
    public final en.n_2 bottomBar;
    public final Function1 onDialogResult;
    public final Function1 onSaveClick;
    public final Function0 onApplyClick;
    public final Function0 onResetClick;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function0 onOpenMap;
    public final Function0 onShowHelp;
    public final Function0 onHideKeyboard;
    public final Function1 onEventClick;

    /**
     * Parameters map one-to-one onto the fields in the same order. Swapping two same-typed
     * arguments at a call site, such as onAgeChange and onRegionChange, is not caught by the
     * compiler.
     */
    public ScreenComposable(AgeRangeEvents viewModel, Function0 onNavigateBack, Function0 onSearchClick, Function0 onClearClick, Function1 onQueryChange, Function1 onSuggestionClick, Function0 onRetry, Function1 onItemClick, Function1 onUserClick, Function1 onAgeChange, Function1 onRegionChange, Function1 onCityChange, Function1 onSortChange, Function0 onCloseClick, en.n_2 topBar, en.n_2 bottomBar, Function1 onDialogResult, Function1 onSaveClick, Function0 onApplyClick, Function0 onResetClick, Function0 onRefresh, Function0 onLoadMore, Function0 onOpenMap, Function0 onShowHelp, Function0 onHideKeyboard, Function1 onEventClick, int i) {
        this.viewModel = viewModel;
        this.onNavigateBack = onNavigateBack;
        this.onSearchClick = onSearchClick;
        this.onClearClick = onClearClick;
        this.onQueryChange = onQueryChange;
        this.onSuggestionClick = onSuggestionClick;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.onUserClick = onUserClick;
        this.onAgeChange = onAgeChange;
        this.onRegionChange = onRegionChange;
        this.onCityChange = onCityChange;
        this.onSortChange = onSortChange;
        this.onCloseClick = onCloseClick;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.onDialogResult = onDialogResult;
        this.onSaveClick = onSaveClick;
        this.onApplyClick = onApplyClick;
        this.onResetClick = onResetClick;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onOpenMap = onOpenMap;
        this.onShowHelp = onShowHelp;
        this.onHideKeyboard = onHideKeyboard;
        this.onEventClick = onEventClick;
    }

    /**
     * The boxed changed value is only unboxed; SearchScreen receives w0_2.b(1) instead. Repeated
     * calls therefore pass the same fields with the same changed value.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = w0_2.b(1);
        SearchScreenKt.SearchScreen(this.viewModel, this.onNavigateBack, this.onSearchClick, this.onClearClick, this.onQueryChange, this.onSuggestionClick, this.onRetry, this.onItemClick, this.onUserClick, this.onAgeChange, this.onRegionChange, this.onCityChange, this.onSortChange, this.onCloseClick, this.topBar, this.bottomBar, this.onDialogResult, this.onSaveClick, this.onApplyClick, this.onResetClick, this.onRefresh, this.onLoadMore, this.onOpenMap, this.onShowHelp, this.onHideKeyboard, this.onEventClick, composer, changed);
        return Unit.a;
    }
}
