/*
 * Composable function that calls ComposeBlocks.bind with the captured SliderModel and Modifier. It
 * passes updateChangedFlags(1) rather than its incoming flags i, so the bind call receives the
 * same flag value on every invocation.
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.flow.SliderModel;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ForwardingLambda implements Function2 {
    public final Modifier handler;
    public final SliderModel state;

    public ForwardingLambda(int i, SliderModel sliderModel, Modifier modifier) {
        this.state = sliderModel;
        this.handler = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        ComposeBlocks.bind(this.state, this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }
}
