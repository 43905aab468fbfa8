/*
 * Two-argument n_2 callback that captures the six inputs of the superlike controls and, each time
 * it is invoked with a composer, calls SuperlikeControls again with those same captured values.
 */
package app.elvolix;

import app.search.options.AdsLoadState;
import app.sympathy3.models.SuperlikeUiState;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class FenbefenContent implements n_2 {
    public final AdsLoadState data;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function1 onEvent;
    public final Function1 onAction;
    public final SuperlikeUiState uiState;

    /**
     * The trailing int is accepted but never stored.
     */
    public FenbefenContent(boolean enabled, SuperlikeUiState uiState, AdsLoadState data, Function1 onEvent, Function1 onAction, Function0 onBack, int i) {
        this.enabled = enabled;
        this.uiState = uiState;
        this.data = data;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 $composer = (o_2) p1;
        ((Integer) p2).intValue();
        SuperlikeControls.SuperlikeControls(this.enabled, this.uiState, this.data, this.onEvent, this.onAction, this.onBack, $composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
