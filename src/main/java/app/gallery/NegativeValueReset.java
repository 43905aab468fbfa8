/*
 * Callback that watches float values and sets a boolean state to false whenever one drops below
 * zero.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NegativeValueReset implements Function1 {
    public final MutableState valueState;

    public NegativeValueReset(MutableState valueState) {
        this.valueState = valueState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Zero and positive values leave the state untouched, and nothing here sets it back to
        // true. NaN compares false, so it is ignored as well.
        if (((Float) value).floatValue() < 0.0f) {
            this.valueState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
