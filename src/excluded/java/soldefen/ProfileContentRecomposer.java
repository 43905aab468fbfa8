/*
 * Captures a view model and a theme value so ProfileContent.apply can be run again with a supplied
 * composer. The stored flags always has bit 0 set before going through w0_2.b; for example, flags
 * 0 becomes 1.
 */
package soldefen;

import kotlin.Unit;

import app.compose4.w0_2;
import uimodel.UserProfile2;

public final class ProfileContentRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final g2.h_2 theme;
    public final int flags;

    public ProfileContentRecomposer(UserProfile2 viewModel, g2.h_2 theme, int flags) {
        this.viewModel = viewModel;
        this.theme = theme;
        this.flags = flags;
    }

    // Re-runs the composable with the updated changed flags on recomposition.
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        ProfileContent.apply(this.viewModel, this.theme, composer, w0_2.b(i | 1));
        return Unit.INSTANCE;
    }
}
