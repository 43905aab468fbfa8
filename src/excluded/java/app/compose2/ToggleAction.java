/*
 * Runs one of three state changes chosen by type. Type 0 flips a Boolean and calls back when it
 * turns true, type 1 calls an action and then hides, and type 2 clears a title and resets a
 * revision index.
 */
package app.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import app.ui.chat.Visibility;

public final class ToggleAction implements Function0 {
    public final int type;
    public final Object target;
    public final MutableState state;

    public ToggleAction(Function0 action, MutableState state, int type) {
        this.type = type;
        this.target = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                {
                    Function0 onToggle = (Function0) this.target;
                    MutableState expanded = this.state;
                    // The flip happens before the read below, so onToggle runs only on a change
                    // from false to true. The state must hold a non-null Boolean or unboxing
                    // fails.
                    expanded.setValue(!(Boolean) expanded.getValue());
                    if ((Boolean) expanded.getValue()) {
                        onToggle.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ((Function0) this.target).invoke();
                    this.state.setValue(Visibility.Hidden);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Type 2 needs target to be a MutableState, which the second constructor sets
                    // up.
                    MutableState revisionIndex = (MutableState) this.target;
                    this.state.setValue(null);
                    revisionIndex.setValue(0L);
                    return Unit.INSTANCE;
                }
        }
    }

    public ToggleAction(MutableState currentTitle, MutableState revisionIndex) {
        this.type = 2;
        this.state = currentTitle;
        this.target = revisionIndex;
    }
}
