/*
 * Zero-argument callback that sends a fixed action to onAction and returns Unit. Kind 0 sends the
 * profile CopyLinkAction; any other kind sends ReportScreen's ReportTypeAction. The kind is fixed
 * at construction, so one instance always sends the same action.
 */
package app.profile.ui2;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import report.ReportScreen;

public final class ClickActionLambda implements Function0 {
    public final int kind;
    public final Function1 onAction;

    public ClickActionLambda(int kind, Function1 onAction) {
        this.kind = kind;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onAction.invoke(UserProfileFragment.ProfileAction.CopyLinkAction.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(ReportScreen.Action.ReportTypeAction.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
