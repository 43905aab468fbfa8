/*
 * Takes a q_2 whose long field a packs two 32-bit values. It converts the lower half with
 * density.z1 and stores the result, wrapped in an e4.h_2, in offsetState.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import e4.d_2;
import e4.h_2;
import e4.q_2;
import app.runtime.f2_2;

public final class OffsetMeasureHandler implements Function1 {
    public final d_2 density;
    public final f2_2 offsetState;

    public OffsetMeasureHandler(d_2 density, f2_2 offsetState) {
        this.density = density;
        this.offsetState = offsetState;
    }

    @Override
    public Object invoke(Object p1) {
        var packed = ((q_2) p1).a;
        // The lower 32 bits hold the measured height
        var value = (int) (packed & 0xFFFFFFFFL);

        // For packed 0x0000012C00000064 the mask leaves 100, which is what z1 receives; the upper
        // half, 300, is discarded.
        var dp = density.z1(value);
        var target = new h_2(dp);

        offsetState.setValue(target);
        return Unit.INSTANCE;
    }
}
