/*
 * Resets a piece of Compose state when invoked, with the mode choosing how: mode 0 hands the state
 * and false to FenbefenScreenKt.setFlag, and any other mode writes null into it.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class DismissAction implements Function0 {
    public final int mode;
    public final MutableState ref;

    public DismissAction(MutableState state, int mode) {
        this.mode = mode;
        this.ref = state;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0: {
                FenbefenScreenKt.setFlag(this.ref, false);
                return Unit.INSTANCE;
            }
            default: {
                // Modes other than 0 need a state that can hold null.
                this.ref.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
