/*
 * Callback that takes a ComposeRuntime as its first argument and asks the owning
 * PhotoFullscreenFragment to compose its second slot. It ignores the second argument and passes on
 * flags made by updateChangedFlags(1).
 */
package app.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;

import kotlin.Unit;

public final class SecondSlotLambda implements Function2 {
    public final PhotoFullscreenFragment owner;

    public SecondSlotLambda(PhotoFullscreenFragment owner, int i) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        int i = PhotoFullscreenFragment.sequenceNumber;
        int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
        this.owner.setSecondSlot(i2, composeRuntime);
        return Unit.INSTANCE;
    }
}
