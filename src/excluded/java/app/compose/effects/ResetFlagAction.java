/*
 * Writes a fixed value into a state holder chosen by id: id 0 stores false, and any other id
 * stores BottomSheetValue.Closing.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.MutableValue;
import app.ui.chat.BottomSheetValue;

public final class ResetFlagAction implements Function0 {
    public final int id;
    public final MutableValue state;

    /**
     * The state comes first and the id second, the reverse of the field order.
     */
    public ResetFlagAction(MutableValue mutableValue, int i) {
        this.id = i;
        this.state = mutableValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(BottomSheetValue.Closing);
                return Unit.INSTANCE;
        }
    }
}
