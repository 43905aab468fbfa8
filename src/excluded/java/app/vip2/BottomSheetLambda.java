package app.vip2;

import kotlin.Unit;

import app.sheet.SwitchableAction;
import app.ui.calling.ThemeColors2;

public final class BottomSheetLambda implements en.n_2 {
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
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (!composer.w(intValue & 1, (intValue & 3) != 2)) {
            composer.P();
        } else {
            // Wraps the sheet header in AppTheme; each run builds a new SubscriptionsHeaderLambda
            // from the same three captured values.
            ThemeColors2.AppTheme(false, null, z1.i_2.c(1035482970, composer, new SubscriptionsHeaderLambda(this.component, this.title, this.body)), composer, 384, 3);
        }

        return Unit.INSTANCE;
    }
}
