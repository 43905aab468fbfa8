/*
 * Composable lambda that draws ChatScreenKt.ChatBackground with the composer it is given and holds
 * no state of its own.
 */
package chat;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SheetInvoker implements Function2 {
    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Here the flags are passed before the composer, and the second invoke argument is unused.
        ChatScreenKt.ChatBackground(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
