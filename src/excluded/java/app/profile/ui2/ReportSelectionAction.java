package app.profile.ui2;

import app.profile.menu.UserProfileFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click callback for the leading profile icon. It sends ReportAction to onAction when showMenu is
 * true and CancelReportAction when it is false, then returns Unit. Both values are fixed at
 * construction.
 */
public final class ReportSelectionAction implements Function0 {
    public final Function1 onAction;
    public final boolean showMenu;

    public ReportSelectionAction(Function1 onAction, boolean showMenu) {
        this.onAction = onAction;
        this.showMenu = showMenu;
    }

    @Override
    public final Object invoke() {
        Object action = this.showMenu ? UserProfileFragment.ProfileAction.ReportAction.INSTANCE : UserProfileFragment.ProfileAction.CancelReportAction.INSTANCE;
        this.onAction.invoke(action);
        return Unit.INSTANCE;
    }
}
