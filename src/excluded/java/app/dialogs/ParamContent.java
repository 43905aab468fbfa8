/*
 * Replays showLabeledAction with the captured label text and click handler, using the Composer it
 * is given. The constructor's trailing int is dropped.
 */
package app.dialogs;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ParamContent implements Function2 {
    public final String text;
    public final Function0 onClick;

    public ParamContent(String text, Function0 onClick, int ignored) {
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        Composer composer2 = (Composer) composer;
        ((Integer) ignored).getClass();
        // A non-Integer second argument throws ClassCastException before this call is made.
        // Otherwise its value is replaced by updateChangedFlags(1).
        ProfileBlocksKt.showLabeledAction(this.text, this.onClick, composer2,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
