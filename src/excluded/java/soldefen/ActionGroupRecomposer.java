/*
 * Captures the arguments of ActionGroup.apply so it can be run again with a supplied composer. The
 * stored flags are ORed with 1 before going through w0_2.b, which sets bit 0 every time. For
 * example, flags 4 becomes 5, and flags 5 stays 5.
 */
package soldefen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.graphics.p2_2;
import uimodel.UserProfile2;

public final class ActionGroupRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final float alpha;
    public final p2_2 padding;
    public final Function0 onClick;
    public final int flags;

    public ActionGroupRecomposer(UserProfile2 viewModel, float alpha, p2_2 padding, Function0 onClick, int flags) {
        this.viewModel = viewModel;
        this.alpha = alpha;
        this.padding = padding;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        ActionGroup.apply(this.viewModel, this.alpha, this.padding, this.onClick, composer, w0_2.b(i | 1));
        return Unit.INSTANCE;
    }
}
