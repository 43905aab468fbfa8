/*
 * Composable lambda that calls OuterGallerySceneKt.OuterGalleryScene again with the values
 * captured at construction and the composer it receives. The scene can therefore be redrawn from
 * the same arguments.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pager.PageSource;
import photoviewer.NewPhotoViewerUiState;

public final class ListInvoker implements Function2 {
    public final PageSource state;
    public final NewPhotoViewerUiState listState;
    public final int pageSize;
    public final Function1 onSelect;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final Function0 onLoad;
    public final boolean enabled;
    /**
     * These are the changed flags from the original call. invoke ORs in 1 before passing them
     * through RecomposeScopeImplKt.updateChangedFlags.
     */
    public final int changed;

    public ListInvoker(PageSource state, NewPhotoViewerUiState listState, int pageSize, Function1 onSelect,
            Function0 onRetry, Function0 onRefresh, Function0 onLoad, boolean enabled, int changed) {
        this.state = state;
        this.listState = listState;
        this.pageSize = pageSize;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onLoad = onLoad;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Arguments follow the constructor's order, except that the flags come after the composer.
        // The second invoke argument is not read, so adding a parameter to OuterGalleryScene needs
        // a matching field here.
        OuterGallerySceneKt.OuterGalleryScene(this.state, this.listState, this.pageSize, this.onSelect, this.onRetry, this.onRefresh, this.onLoad, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
