/*
 * Clears a grow-size flag and then runs the onDone callback.
 */
package app.search.filters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ResetTask implements Function0 {
    public final Function0 onDone;
    public final MutableState $growSizeState;

    public ResetTask(Function0 onDone, MutableState growSizeState) {
        this.onDone = onDone;
        this.$growSizeState = growSizeState;
    }

    @Override
    public final Object invoke() {
        // Setting the state to false first means that onDone already sees the cleared value.
        $growSizeState.setValue(Boolean.FALSE);
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
