/*
 * Composable lambda that calls VipScreenKt.VipScreenViewContent with a fixed set of captured
 * values: list items, subscription history, one chosen subscription, bottom state, screen version,
 * two flags and three callbacks. Its changed argument is not read, and n1.w0_2.b(1) is passed as
 * the flags instead.
 */
package app.vip2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.vip.VipScreenVersion;
import app.vipitems.VipListItem;

import ru.dalmenix.search2.data.Subscription;

public final class SubscriptionsBodyLambda implements en.n_2 {
    public final List<VipListItem> items;
    public final List<Subscription> history;
    public final Subscription subscription;
    public final VipScreenState.Bottom state;
    public final VipScreenVersion model;
    public final boolean enabled;
    public final boolean expanded;
    public final Function1<Subscription, Unit> onSelect;
    public final Function0<Unit> onDismiss;
    public final Function0<Unit> onConfirm;

    public SubscriptionsBodyLambda(List<VipListItem> list, List<Subscription> list2, Subscription subscription, VipScreenState.Bottom bottom, VipScreenVersion version, boolean z, boolean z2, Function1<Subscription, Unit> function1, Function0<Unit> function0, Function0<Unit> function02, int i) {
        this.items = list;
        this.history = list2;
        this.subscription = subscription;
        this.state = bottom;
        this.model = version;
        // enabled and expanded become the sixth and seventh arguments of VipScreenViewContent.
        this.enabled = z;
        this.expanded = z2;
        this.onSelect = function1;
        // onDismiss fills the ninth argument slot and onConfirm the tenth.
        this.onDismiss = function0;
        this.onConfirm = function02;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // Arguments are passed in the same order the constructor stored them, so reordering
        // constructor parameters changes what VipScreenViewContent receives.
        VipScreenKt.VipScreenViewContent(this.items, this.history, subscription, state, model, enabled, expanded, onSelect, onDismiss, onConfirm, composer, n1.w0_2.b(1));
        return Unit.INSTANCE;
    }
}
