/*
 * Restartable composable body that redraws one file item by calling the fragment's renderFileItem
 * with the stored item, grid item scope and action. The changed value handed in is read and
 * discarded. In its place, it passes updateChangedFlags(1), which sets the lowest bit, the bit
 * these composables test with changed & 1 to force their body to run.
 */
package app.directory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import files.FileItem;
import grid.ItemContext;
import kotlin.jvm.functions.Function2;
import reflect.KProperty;

public final class ScreenActionLambda implements Function2 {
    public final Function0 onAction;
    public final ItemContext scope;
    public final FilesSelectFragment viewModel;
    public final FileItem state;

    public ScreenActionLambda(FilesSelectFragment filesSelectFragment, FileItem fileItem, ItemContext itemContext, Function0 function0, int i) {
        this.viewModel = filesSelectFragment;
        this.state = fileItem;
        this.scope = itemContext;
        this.onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        KProperty<Object>[] kPropertyArr = FilesSelectFragment.$$delegatedProperties;
        this.viewModel.renderFileItem(this.state, this.scope, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
