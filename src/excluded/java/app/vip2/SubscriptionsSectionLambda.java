/*
 * Composable lambda that calls VipScreenKt.VipScreen with the captured view model, select and
 * dismiss callbacks and content lambda. Its changed argument is not read.
 */
package app.vip2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.vip.VipViewModel;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionsSectionLambda implements en.n_2 {
    public final VipViewModel navigator;
    public final Function1<Subscription, Unit> onSelect;
    public final Function0<Unit> onDismiss;
    public final en.n_2 content;

    public SubscriptionsSectionLambda(VipViewModel vipViewModel, Function1<Subscription, Unit> function1, Function0<Unit> function0, en.n_2 content, int i) {
        this.navigator = vipViewModel;
        this.onSelect = function1;
        this.onDismiss = function0;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // The flags come from n1.w0_2.b(1), the same value that PreviewDefaultLambda and
        // SubscriptionsBodyLambda pass.
        VipScreenKt.VipScreen(this.navigator, this.onSelect, this.onDismiss, this.content, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
