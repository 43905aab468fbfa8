/*
 * Action that writes into a state holder, with the value picked by the index given at
 * construction.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueOrNullAction implements Function0 {
    public final int index;
    public final MutableState state;

    /**
     * The arguments come state first, then index, which is the reverse of the field order.
     */
    public SetTrueOrNullAction(MutableState state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 writes null and any other index writes true; both return Unit.
        switch (this.index) {
            case 0:
                this.state.setValue(null);
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
