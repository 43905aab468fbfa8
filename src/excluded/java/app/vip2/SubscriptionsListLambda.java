package app.vip2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.links.ClientCallsKt;
import app.vip.VipScreenVersion;
import app.vip.VipViewModel;
import app.vipitems.VipListItem;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionsListLambda implements en.n_2 {
    public final VipScreenState viewModel;
    public final boolean selected;
    public final Function1<Subscription, Unit> onSelect;
    public final VipViewModel navigator;
    public final Function0<Unit> onDismiss;
    public final p1.w4_2 state;

    public SubscriptionsListLambda(VipScreenState subscriptionsList, boolean z, Function1<Subscription, Unit> function1, VipViewModel vipViewModel, Function0<Unit> function0, p1.w4_2 stateBool) {
        this.viewModel = subscriptionsList;
        this.selected = z;
        this.onSelect = function1;
        this.navigator = vipViewModel;
        this.onDismiss = function0;
        this.state = stateBool;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // Example: changed 2 gives 2 & 1 = 0 and (2 & 3) != 2 = false as the arguments to w.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            VipScreenState subscriptionsListViewModel = this.viewModel;
            List<VipListItem> list = subscriptionsListViewModel.pagingItems;
            List<Subscription> list2 = subscriptionsListViewModel.subItems;
            // First subscription with a seven-day period, if any
            Subscription suboff = null;
            Iterator<Subscription> it = list2.iterator();
            while (it.hasNext()) {
                Subscription sub = it.next();
                // With an empty list, or with no seven-day subscription, suboff stays null and
                // null is passed on.
                if (ClientCallsKt.getPeriodDays(sub.getPeriod()) == 7) {
                    suboff = sub;
                    break;
                }
            }

            VipScreenState.Bottom bottomData = subscriptionsListViewModel.bottom;
            VipScreenVersion versionData = subscriptionsListViewModel.vipScreenVersion;
            // isFromChoice is the negation of selected, so selected true passes false to
            // VipScreenViewContent.
            boolean isFromChoice = !this.selected;
            boolean booleanValue = (Boolean) this.state.getValue();
            // The select handler is rebuilt when X(onSelect) or I(navigator) returns true, or when
            // G returns the sentinel p1.o_2.a_2.a.
            boolean changedReq1 = composer.X(this.onSelect);
            changedReq1 = changedReq1 | composer.I(this.navigator);

            Object onSelectFn = composer.G();
            if (changedReq1 || onSelectFn == p1.o_2.a_2.a) {
                // SubscriptionSelectedHandler combines the captured select callback with the view
                // model, and x stores it so that later calls reuse it.
                onSelectFn = new SubscriptionSelectedHandler(this.onSelect, this.navigator);
                composer.x(onSelectFn);
            }

            Function1<Subscription, Unit> onSelectFn2 = (Function1<Subscription, Unit>) onSelectFn;
            // The second cached callback depends only on navigator, so only I(navigator) or the
            // sentinel triggers a rebuild.
            changedReq1 = composer.I(this.navigator);
            Object onDismissFn = composer.G();
            if (changedReq1 || onDismissFn == p1.o_2.a_2.a) {
                onDismissFn = new e0.o4_2(3, this.navigator);
                composer.x(onDismissFn);
            }

            Function0<Unit> onDismissFn2 = (Function0<Unit>) onDismissFn;
            // The captured onDismiss fills the ninth slot and the cached e0.o4_2 object fills the
            // tenth, the slot SubscriptionsBodyLambda calls onConfirm; 0 is passed as the flags.
            VipScreenKt.VipScreenViewContent(list, list2, suboff, bottomData, versionData, isFromChoice, booleanValue, onSelectFn2, this.onDismiss, onDismissFn2, composer, 0);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
