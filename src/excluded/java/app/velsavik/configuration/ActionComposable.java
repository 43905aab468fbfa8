/*
 * Keeps the arguments of one action button so Compose can draw it again. Each invoke passes the
 * saved flags, text, click callback and enabled state to ComposeActionRunner.ActionButton, along
 * with the Composer it is given, and returns Unit.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionComposable implements Function2 {
    public final Function0 onClick;
    public final int changed;
    public final String text;

    public ActionComposable(int changed, String text, Function0 onClick, boolean enabled) {
        this.changed = changed;
        this.text = text;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The runtime's int argument is unboxed and discarded. The saved flags are used instead,
        // with the low bit ORed in and then passed through updateChangedFlags.
        ComposeActionRunner.ActionButton(RecomposeScopeImplKt.updateChangedFlags(changed | 1), text, onClick, composer, enabled);
        return Unit.INSTANCE;
    }

    public final boolean enabled;
}
