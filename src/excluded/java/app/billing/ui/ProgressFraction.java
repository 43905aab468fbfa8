/*
 * Turns an Integer index into a 0..1 progress: (animated value × scale − index × 80) / 250,
 * clamped; value 0.5, scale 500, index 1 gives 170/250 = 0.68.
 */
package app.billing.ui;

import kotlin.jvm.functions.Function1;

import animation.Animatable;

import ranges.DpMath;

public final class ProgressFraction implements Function1 {
    public final Animatable owner;
    public final int scale;

    public ProgressFraction(Animatable owner, int scale) {
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object o1) {
        return DpMath.coerceIn((((((Number) owner.getValue()).floatValue() * scale) - (((Number) o1).intValue() * 80)) / 250), 0.0f, 1.0f);
    }
}
