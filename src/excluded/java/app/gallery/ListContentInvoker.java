/*
 * Composable lambda that calls PhotoViewerGalleryContent.GalleryScene again with the captured UI
 * state, enabled flag and callback, plus the composer it receives.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import photoviewer.NewPhotoViewerUiState;

public final class ListContentInvoker implements Function2 {
    public final NewPhotoViewerUiState listState;
    public final boolean enabled;
    public final Function1 callback;

    /**
     * The changed argument is not stored. Only the first three values are kept for later calls.
     */
    public ListContentInvoker(NewPhotoViewerUiState listState, boolean enabled, Function1 callback, int changed) {
        this.listState = listState;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second invoke argument is never read, and the flags passed on are always derived
        // from 1.
        PhotoViewerGalleryContent.GalleryScene(this.listState, this.enabled, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
