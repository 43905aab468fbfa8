/*
 * A one-argument callback that takes a ListItemState and starts a ListSyncBlock for that item and
 * the stored screen model. It launches the block in the captured coroutine scope through
 * CoroutineLauncher.launch and returns Unit without waiting for it.
 */
package app.compose4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui5.ScreenModel;

import app.list.ListItemState;

import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineScope;

public final class NavigationLauncher implements Function1 {
    public final CoroutineScope scope;
    public final ScreenModel navigator;

    public NavigationLauncher(CoroutineScope scope, ScreenModel navigator) {
        this.scope = scope;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object arg) {
        ListItemState item = (ListItemState) arg;
        ListSyncBlock block = new ListSyncBlock(item, this.navigator, null);
        CoroutineLauncher.launch(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
