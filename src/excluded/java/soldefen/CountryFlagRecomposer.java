/*
 * Captures the arguments of CountryFlagKt.drawCountryFlag so it can be run again with a supplied
 * composer. flags has bit 0 set before going through w0_2.b; for example, 2 becomes 3. count is
 * passed unchanged after that derived value.
 */
package soldefen;

import kotlin.Unit;

import app.compose4.w0_2;
import uimodel.UserProfile2;

public final class CountryFlagRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final boolean enabled;
    public final boolean visible;
    public final long duration;
    public final int flags;
    public final int count;

    public CountryFlagRecomposer(UserProfile2 viewModel, boolean enabled, boolean visible, long duration, int flags, int count) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.visible = visible;
        this.duration = duration;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        CountryFlagKt.drawCountryFlag(this.viewModel, this.enabled, this.visible, this.duration, composer, w0_2.b(i | 1), this.count);
        return Unit.INSTANCE;
    }
}
