/*
 * Splits a packed size into width and height. It passes the width to xState.r and passes to
 * yState.r a ratio built from the width, the height and the tangent of 17.5 degrees.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScaleFactorCalculator implements Function1 {
    public final p1.c2_2 xState;
    public final p1.c2_2 yState;

    public ScaleFactorCalculator(p1.c2_2 xState, p1.c2_2 yState) {
        this.xState = xState;
        this.yState = yState;
    }

    @Override
    public Object invoke(Object size) {
        // width is packed in the high 32 bits, height in the low 32 bits
        long packedSize = ((e4.q_2) size).a;
        int width = (int) (packedSize >> 32);
        // Masking keeps the low 32 bits without sign extension from the upper half.
        int height = (int) (packedSize & 0xFFFFFFFFL);
        float scale = (float) width;
        xState.r(scale);
        double radians = Math.toRadians(17.5);
        double tangent = Math.tan(radians);
        float drag = (float) tangent;
        float defaultValue;
        if (height > 0) {
            // The 0.01 floor keeps the divisor positive; tan of 17.5 degrees is about 0.315, so
            // here the floor does not apply.
            float clampedTangent = drag < 0.01F ? 0.01F : drag;
            // Example: width 100, height 200 gives 100*0.47/0.315 ≈ 149.1, plus 200 ≈ 349.1, then
            // divided by 200 ≈ 1.745.
            defaultValue = scale * 0.47F / clampedTangent + height;
            defaultValue /= height;
        } else {
            // A zero or negative height would divide by zero or flip sign, so 0 is used instead.
            defaultValue = 0.0F;
        }
        drag = defaultValue;
        yState.r(drag);
        return Unit.INSTANCE;
    }

}
