/*
 * Replays StatusBubbleKt.StatusBubbleWithIcon with a stored label, MutableState and click callback
 * plus the Composer given to invoke. The second invoke argument is only type-checked.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LabelStyleContent implements Function2 {
    public final String label;
    public final MutableState style;

    public final Function0 onClick;

    /**
     * The int parameter is not assigned to any field.
     */
    public LabelStyleContent(String label, MutableState style, Function0 onClick, int changedFlags) {
        this.label = label;
        this.style = style;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Constant input 1, so each rerun sends identical flags to StatusBubbleWithIcon.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        StatusBubbleKt.StatusBubbleWithIcon(this.label, this.style, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
