/*
 * Fills the keyframe builder passed in: it sets the builder's a field to 685 and adds entries that
 * rise from 0 to firstTarget, move to secondTarget and fall back to 0.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import y.g0_2;
import y.i0_2;
import y.x0_2;

public final class AnimationSpec implements Function1 {
    public final float firstTarget;
    public final float secondTarget;

    public AnimationSpec(float f, float f1) {
        this.firstTarget = f;
        this.secondTarget = f1;
    }

    @Override
    public final Object invoke(Object p0) {
        x0_2.b_2 keyframes = (x0_2.b_2) p0;
        keyframes.a = 685;
        Float zero = 0.0F;
        keyframes.a(0, zero);
        // Values are added in pairs of offsets so each one is held: 0 over 0–250, firstTarget over
        // 325–425 and secondTarget over 575–615, then 0 at 665. The later entry of each pair also
        // gets its b field set.
        keyframes.a(250, zero).b = g0_2.b;
        float firstTarget = this.firstTarget;
        keyframes.a(325, firstTarget);
        keyframes.a(425, firstTarget).b = i0_2.d;
        float secondTarget = this.secondTarget;
        keyframes.a(575, secondTarget);
        keyframes.a(615, secondTarget).b = g0_2.a;
        keyframes.a(665, zero);
        return Unit.INSTANCE;
    }
}
