/*
 * Sets a Compose state to false when invoked: mode 0 goes through FenbefenScreenKt.setFlag, and
 * any other mode writes the value directly.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class HideAction implements Function0 {
    public final int mode;
    public final MutableState ref;

    public HideAction(MutableState state, int mode) {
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
                // Unlike DismissAction, whose other modes write null, this branch writes
                // Boolean.FALSE, so the state here holds a Boolean.
                this.ref.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
