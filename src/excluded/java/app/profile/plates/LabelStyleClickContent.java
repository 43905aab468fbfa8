/*
 * Re-invokes StatusBubbleKt.AnimatedStatusContent with a stored label, a MutableState and a click
 * callback. The same MutableState object is handed over on every rerun.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LabelStyleClickContent implements Function2 {
    public final String label;
    public final MutableState style;

    public final Function0 onClick;

    /**
     * Only label, style and onClick are kept; the flags argument is discarded.
     */
    public LabelStyleClickContent(String label, MutableState style, Function0 onClick, int changedFlags) {
        this.label = label;
        this.style = style;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Because no flags are stored, this value is always derived from 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        StatusBubbleKt.AnimatedStatusContent(this.label, this.style, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
