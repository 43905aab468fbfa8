/*
 * Captures every value and callback for the screen drawn by CardRenderer.render, and each time
 * this two-argument slot runs it renders them with the given Composer. The 38 fields are final and
 * assigned only in the constructor, so each run draws the same captured values; showing new values
 * takes a new instance. The call passes every field in declaration order, followed by the composer
 * and a flags value derived each time from a fixed constant.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Gender;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.ads.ui.SuperlikeRowState;
import screen.Badge;
import screen.ScreenState;
import app.search.options.AdsLoadState;

public final class SympathyListScreenContent implements Function2 {
    /**
     * Five booleans are spread through the argument list (isOnline, isVerified, isPremium,
     * showDivider, isLoading); because they are positional, any two of them can be swapped without
     * a compile error.
     */
    public final boolean isOnline;
    public final boolean isVerified;
    public final AdsLoadState filter;
    public final boolean isPremium;
    /**
     * primaryLabel and secondaryLabel share the type ScreenState, so only their position keeps
     * them apart.
     */
    public final ScreenState primaryLabel;
    public final ScreenState secondaryLabel;
    /**
     * The Function1 and Function2 fields use raw types, so the compiler does not check what these
     * callbacks accept or return.
     */
    public final Function1 onSearch;
    public final Function2 headerContent;
    public final Function2 footerContent;
    public final Badge pagerState;
    /**
     * itemCount and columns are both int, so swapping them would still compile.
     */
    public final int itemCount;
    public final boolean showDivider;
    public final int columns;
    public final Gender gender;
    public final boolean isLoading;
    /**
     * Twelve callbacks, from onEmpty to onDismiss, share the type Function0<Unit>; a mix-up among
     * them compiles, so both the constructor call and the render call must keep the callee's
     * order.
     */
    public final Function0<Unit> onEmpty;
    public final Function0<Unit> onFirstLoad;
    public final Function0<Unit> onLoadMore;
    public final Function1 onItemClick;
    public final Function0<Unit> onFilterChange;
    public final Function0<Unit> onScrollEnd;
    public final Function0<Unit> onRefresh;
    public final Function1 onPhotoClick;
    public final Function0<Unit> onLikeClick;
    public final Function0<Unit> onCloseClick;
    public final Function1 onSortChange;
    public final Function1 onGenderChange;
    public final Function0<Unit> onUndo;
    public final Function1 onOptionSelect;
    public final SuperlikeRowState userBadge;
    public final Function0<Unit> onShow;
    public final Function0<Unit> onHide;
    public final Function1 onError;
    public final Function0<Unit> onDismiss;
    public final Function2 topContent;
    public final Function2 listContent;
    public final Function2 bottomContent;
    public final Function1 onLayoutChange;

    /**
     * Each parameter except mask is stored in the field of the same name, in the same order that
     * the render call reads them.
     */
    public SympathyListScreenContent(boolean isOnline, boolean isVerified, AdsLoadState filter, boolean isPremium, ScreenState primaryLabel, ScreenState secondaryLabel, Function1 onSearch, Function2 headerContent, Function2 footerContent, Badge pagerState, int itemCount, boolean showDivider, int columns, Gender gender, boolean isLoading, Function0<Unit> onEmpty, Function0<Unit> onFirstLoad, Function0<Unit> onLoadMore, Function1 onItemClick, Function0<Unit> onFilterChange, Function0<Unit> onScrollEnd, Function0<Unit> onRefresh, Function1 onPhotoClick, Function0<Unit> onLikeClick, Function0<Unit> onCloseClick, Function1 onSortChange, Function1 onGenderChange, Function0<Unit> onUndo, Function1 onOptionSelect, SuperlikeRowState userBadge, Function0<Unit> onShow, Function0<Unit> onHide, Function1 onError, Function0<Unit> onDismiss, Function2 topContent, Function2 listContent, Function2 bottomContent, Function1 onLayoutChange, int mask) {
        this.isOnline = isOnline;
        this.isVerified = isVerified;
        this.filter = filter;
        this.isPremium = isPremium;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.onSearch = onSearch;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.pagerState = pagerState;
        this.itemCount = itemCount;
        this.showDivider = showDivider;
        this.columns = columns;
        this.gender = gender;
        this.isLoading = isLoading;
        this.onEmpty = onEmpty;
        this.onFirstLoad = onFirstLoad;
        this.onLoadMore = onLoadMore;
        this.onItemClick = onItemClick;
        this.onFilterChange = onFilterChange;
        this.onScrollEnd = onScrollEnd;
        this.onRefresh = onRefresh;
        this.onPhotoClick = onPhotoClick;
        this.onLikeClick = onLikeClick;
        this.onCloseClick = onCloseClick;
        this.onSortChange = onSortChange;
        this.onGenderChange = onGenderChange;
        this.onUndo = onUndo;
        this.onOptionSelect = onOptionSelect;
        this.userBadge = userBadge;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onError = onError;
        this.onDismiss = onDismiss;
        this.topContent = topContent;
        this.listContent = listContent;
        this.bottomContent = bottomContent;
        this.onLayoutChange = onLayoutChange;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        // The flags come from updateChangedFlags applied to the constant 1 on every run, not from
        // the caller's int.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Passes all 38 fields by position, then the composer and the flags.
        CardRenderer.render(this.isOnline, this.isVerified, this.filter, this.isPremium, this.primaryLabel, this.secondaryLabel, this.onSearch, this.headerContent, this.footerContent, this.pagerState, this.itemCount, this.showDivider, this.columns, this.gender, this.isLoading, this.onEmpty, this.onFirstLoad, this.onLoadMore, this.onItemClick, this.onFilterChange, this.onScrollEnd, this.onRefresh, this.onPhotoClick, this.onLikeClick, this.onCloseClick, this.onSortChange, this.onGenderChange, this.onUndo, this.onOptionSelect, this.userBadge, this.onShow, this.onHide, this.onError, this.onDismiss, this.topContent, this.listContent, this.bottomContent, this.onLayoutChange, composer, flags);
        return Unit.INSTANCE;
    }
}
