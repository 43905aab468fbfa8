/*
 * Composable lambda that calls PhotoScreenKt.PhotoScreen again with all eighteen screen arguments
 * captured at construction and the composer passed to invoke. This lets the screen be recomposed
 * from one stored closure.
 */
package app.gallery;

import animation2.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pager.PageSource;
import photoviewer.NewPhotoViewerUiState;

public final class SearchScreenInvoker implements Function2 {
    public final PageSource state;
    public final NewPhotoViewerUiState listState;
    public final int pageSize;
    public final Function0 onLoad;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final boolean enabled;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onReset;
    public final ComposableFunction3 header;
    public final Function1 onSelect;
    public final Function2 content;
    public final Function1 onChange;
    public final ComposableFunction3 footer;
    public final Function0 onBack;
    public final Function1 onQuery;
    public final Function1 onSubmit;
    /**
     * These are the changed flags from the original call. invoke sets bit 0 with changed | 1 and
     * passes the result through updateChangedFlags as the last argument.
     */
    public final int changed;

    /**
     * Every value is stored exactly as given, with no null checks or copying done here.
     */
    public SearchScreenInvoker(PageSource state, NewPhotoViewerUiState listState, int pageSize, Function0 onLoad,
            Function0 onRetry, Function0 onRefresh, boolean enabled, Function0 onOpen, Function0 onClose,
            Function0 onReset, ComposableFunction3 header, Function1 onSelect, Function2 content,
            Function1 onChange, ComposableFunction3 footer, Function0 onBack, Function1 onQuery,
            Function1 onSubmit, int changed) {
        this.state = state;
        this.listState = listState;
        this.pageSize = pageSize;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.enabled = enabled;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onReset = onReset;
        this.header = header;
        this.onSelect = onSelect;
        this.content = content;
        this.onChange = onChange;
        this.footer = footer;
        this.onBack = onBack;
        this.onQuery = onQuery;
        this.onSubmit = onSubmit;
        this.changed = changed;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Arguments keep the constructor's order, with the composer inserted before the flags, and
        // the second invoke argument is never read. Adding a parameter to PhotoScreen therefore
        // requires a matching field, constructor parameter and argument here.
        PhotoScreenKt.PhotoScreen(this.state, this.listState, this.pageSize, this.onLoad, this.onRetry, this.onRefresh, this.enabled, this.onOpen, this.onClose, this.onReset, this.header, this.onSelect, this.content, this.onChange, this.footer, this.onBack, this.onQuery, this.onSubmit, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
