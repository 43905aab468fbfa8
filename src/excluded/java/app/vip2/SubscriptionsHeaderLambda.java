package app.vip2;

import kotlin.Unit;

import app.sheet.SwitchableAction;

public final class SubscriptionsHeaderLambda implements en.n_2 {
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
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (!composer.w(intValue & 1, (intValue & 3) != 2)) {
            composer.P();
        } else {
            // Shows the bottom sheet only when the check passes; the flag argument is always 0.
            VipBottomSheetKt.showBottomSheet(this.component, this.title, this.body, composer, 0);
        }

        return Unit.INSTANCE;
    }
}
