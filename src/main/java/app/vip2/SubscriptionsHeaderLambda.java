/*
 * Composable lambda that calls VipBottomSheetKt.showBottomSheet with the captured dialog state,
 * title and body actions, or skips to the group end when shouldExecute returns false.
 */
package app.vip2;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import app.sheet.SwitchableAction;
import vip.compose.DialogScreenState;

public final class SubscriptionsHeaderLambda implements Function2 {
    public final DialogScreenState component;
    public final SwitchableAction title;
    public final SwitchableAction body;

    public SubscriptionsHeaderLambda(DialogScreenState dialogScreenState, SwitchableAction titleByEject, SwitchableAction bodyByEject) {
        this.component = dialogScreenState;
        this.title = titleByEject;
        this.body = bodyByEject;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Example: changed 2 passes false and 0 to shouldExecute, while changed 1 passes true and
        // 1.
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            // 0 is passed as the flags, so the changed value given to this lambda is not
            // forwarded.
            VipBottomSheetKt.showBottomSheet(this.component, this.title, this.body, composer, 0);
        }

        return Unit.INSTANCE;
    }
}
