/*
 * Restartable composable body that redraws one directory entry through the fragment's
 * renderDirItem, using the stored DirectoryItem, LazyListState and action. The changed value the
 * composer passes in is read and discarded. In its place, each call passes updateChangedFlags(1),
 * which sets the lowest bit that the composables here test with changed & 1 to force their body to
 * run.
 */
package app.directory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.compose2.LazyListState;
import files.DirectoryItem;
import kotlin.jvm.functions.Function2;
import reflect.KProperty;

public final class ScreenStateLambda implements Function2 {
    public final Function0 onAction;
    public final LazyListState config;
    public final FilesSelectFragment viewModel;
    public final DirectoryItem state;

    public ScreenStateLambda(FilesSelectFragment filesSelectFragment, DirectoryItem directoryItem, LazyListState lazyListState, Function0 function0, int i) {
        this.viewModel = filesSelectFragment;
        this.state = directoryItem;
        this.config = lazyListState;
        this.onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;
        this.viewModel.renderDirItem(this.state, this.config, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
