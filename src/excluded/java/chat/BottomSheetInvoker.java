/*
 * Composable lambda that calls ChatScreenKt.IgnoreRestrictionBanner again with the cancelable
 * flag, the full-screen flag and the dismiss action captured at construction.
 */
package chat;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetInvoker implements Function2 {
    public final boolean cancelable;
    public final boolean fullScreen;
    public final Function0 onDismiss;

    public BottomSheetInvoker(boolean cancelable, boolean fullScreen, Function0 onDismiss, int changed) {
        this.cancelable = cancelable;
        this.fullScreen = fullScreen;
        this.onDismiss = onDismiss;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags are always derived from 1, since the constructor's changed value is not kept,
        // and the second invoke argument is unused.
        ChatScreenKt.IgnoreRestrictionBanner(this.cancelable, this.fullScreen, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
