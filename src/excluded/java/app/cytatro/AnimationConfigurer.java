/*
 * A Function1 whose behaviour depends on kind: kind 0 unboxes a Long and discards it, and any
 * other kind fills a KeyframeBuilder with a 685 ms value curve.
 */
package app.cytatro;

import kotlin.jvm.functions.Function1;

import animation.AnimationEasing;
import animation.AnimationSpec3;

public final class AnimationConfigurer implements Function1 {
    public final int kind;

    public AnimationConfigurer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                ((Long) p).longValue();
                return kotlin.Unit.INSTANCE;
            default:
                // Traced: 1.0 is held from 0 to 275 ms, rises to 1.06 held from 400 to 450, drops
                // to 0.97 held from 600 to 635, and returns to 1.0 at 685. Easings STEP_ONE to
                // STEP_THREE sit on the keyframes at 275, 450 and 635.
                AnimationSpec3.KeyframeBuilder builder = (AnimationSpec3.KeyframeBuilder) p;
                builder.durationMillis = 685;
                Float f1 = Float.valueOf(1.0f);
                builder.at(0, f1);
                builder.at(275, f1).easing = AnimationEasing.STEP_ONE;
                Float f2 = Float.valueOf(1.06f);
                builder.at(400, f2);
                builder.at(450, f2).easing = AnimationEasing.STEP_TWO;
                Float f3 = Float.valueOf(0.97f);
                builder.at(600, f3);
                builder.at(635, f3).easing = AnimationEasing.STEP_THREE;
                builder.at(685, f1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
