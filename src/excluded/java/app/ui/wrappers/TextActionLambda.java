/*
 * Composable function that renders EmptyStateStatelessContent with the captured label, click
 * action and enabled flag.
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextActionLambda implements Function2 {
    public final boolean enabled;
    public final String label;
    public final Function0 onClick;

    public TextActionLambda(int i, String str, Function0 function0, boolean z) {
        this.enabled = z;
        this.label = str;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The argument order differs from the fields: flags come first and enabled comes last,
        // after the composer.
        EmptyStateStatelessContent.render(RecomposeScopeImplKt.updateChangedFlags(1), this.label, this.onClick, composer, this.enabled);
    }
}
