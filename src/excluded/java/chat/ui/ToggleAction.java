/*
 * No-argument action with two cases, chosen by kind. Kind 0 launches a coroutine on the captured
 * scope that runs a list navigation step on the captured list state. Any other kind sets the first
 * state to false and the second to true.
 */
package chat.ui;

import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.ui.compose2.LazyListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final Object $repository;
    public final Object $state;

    public ToggleAction(final int kind, final Object $repository, final Object $state) {
        this.kind = kind;
        this.$repository = $repository;
        this.$state = $state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final CoroutineScope scope = (CoroutineScope)this.$repository;
                final LazyListState listState = (LazyListState)this.$state;
                CoroutineLauncher.launch(scope, null, null, new ListNavigationFabSuspend(listState, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                final MutableState mutableState = (MutableState)this.$repository;
                final MutableState mutableState2 = (MutableState)this.$state;
                // Both writes happen in this one call, so the pair flips together: (true, false)
                // becomes (false, true).
                mutableState.setValue(Boolean.FALSE);
                mutableState2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
