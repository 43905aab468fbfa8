/*
 * Composable lambda that wraps the bottom sheet in AppTheme. When shouldExecute passes, it builds
 * a remembered composable lambda around SubscriptionsHeaderLambda with the same state, title and
 * body; otherwise it skips to the group end.
 */
package app.vip2;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import app.sheet.SwitchableAction;
import app.theme.AppThemeKt;
import vip.compose.DialogScreenState;

public final class BottomSheetLambda implements Function2 {
    public final DialogScreenState component;
    public final SwitchableAction title;
    public final SwitchableAction body;

    public BottomSheetLambda(DialogScreenState dialogScreenState, SwitchableAction titleByEject, SwitchableAction bodyByEject) {
        this.component = dialogScreenState;
        this.title = titleByEject;
        this.body = bodyByEject;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // shouldExecute receives whether bits 0 and 1 of changed differ from 2, then bit 0. For
        // example, changed 2 passes false and 0.
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            // 1035482970 is the key for the remembered lambda, and 54 and 6 are fixed flag values
            // passed to it and to AppTheme.
            AppThemeKt.AppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1035482970, true, new SubscriptionsHeaderLambda(this.component, this.title, this.body), composer, 54), composer, 6);
        }

        return Unit.INSTANCE;
    }
}
