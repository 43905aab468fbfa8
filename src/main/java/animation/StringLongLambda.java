/*
 * Re-runs drawCallTimer with the stored text and time value on the composer passed to invoke. It
 * uses updateChangedFlags(1) as the changed mask and returns Unit.
 */
package animation;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StringLongLambda implements Function2 {
    public final String text;
    public final long time;

    public StringLongLambda(String text, long time, int i) {
        this.text = text;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        CallTimerKt.drawCallTimer(this.text, this.time, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
