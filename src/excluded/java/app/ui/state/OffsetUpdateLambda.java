/*
 * Update callback for an Animatable holding a PackedOffset. It adds the stored delta to the
 * animated value, writes the sum to the helper's offset, and then calls the helper's onChanged.
 */
package app.ui.state;

import app.animation.Animatable;
import app.geometry.PackedOffset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetUpdateLambda implements Function1 {
    public final ComposeBoxHelper helper;
    public final long delta;

    public OffsetUpdateLambda(ComposeBoxHelper composeBoxHelper, long j) {
        this.helper = composeBoxHelper;
        this.delta = j;
    }

    @Override
    public final Object invoke(Object obj) {
        long jPackedValue = PackedOffset.add(((PackedOffset) ((Animatable) obj).getValue()).packedValue, this.delta);
        int stable = ComposeBoxHelper.$stable;
        ComposeBoxHelper composeBoxHelper = this.helper;
        // The offset is set before onChanged runs, so the listener reads the new value.
        composeBoxHelper.setOffset(jPackedValue);
        composeBoxHelper.onChanged.invoke();
        return Unit.INSTANCE;
    }
}
