/*
 * Captures a view model, an elevation, padding and a duration so EmptyStateStatelessContent.apply
 * can be run again with a supplied composer. The stored flags is ORed with 1 before going through
 * w0_2.b; for example, 8 becomes 9.
 */
package soldefen;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.p2_2;
import uimodel.UserProfile2;

public final class EmptyStateStatelessContentRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final float elevation;
    public final p2_2 padding;
    public final long duration;
    public final int flags;

    public EmptyStateStatelessContentRecomposer(UserProfile2 viewModel, float elevation, p2_2 padding, long duration, int flags) {
        this.viewModel = viewModel;
        this.elevation = elevation;
        this.padding = padding;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        EmptyStateStatelessContent.apply(this.viewModel, this.elevation, this.padding, this.duration, composer, w0_2.b(i | 1));
        return Unit.INSTANCE;
    }
}
