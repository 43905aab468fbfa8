/*
 * Captures the arguments of CardBrand.apply so it can be run again with a supplied composer.
 * Before the call, flags is ORed with 1 and passed through w0_2.b; for example, 6 becomes 7.
 */
package soldefen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;
import uimodel.UserProfile2;

public final class CardBrandRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final boolean expanded;
    public final z1.h_2 menuState;
    public final int flags;
    /**
     * Passed after the composer and the derived flags as CardBrand.apply's last argument, whereas
     * the other stored values all come before the composer.
     */
    public final int count;

    public CardBrandRecomposer(UserProfile2 viewModel, Function0 onPrimary, Function0 onSecondary, boolean expanded, z1.h_2 menuState, int flags, int count) {
        this.viewModel = viewModel;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.expanded = expanded;
        this.menuState = menuState;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        CardBrand.apply(this.viewModel, this.onPrimary, this.onSecondary, this.expanded, this.menuState, composer, w0_2.b(i | 1), this.count);
        return Unit.INSTANCE;
    }
}
