/*
 * Runs when a drag ends. It derives a threshold and a maximum distance from sizeState.e(), and
 * takes the current offset from value.e(). It reads a release velocity from velocityTracker, then
 * empties the tracker's sample buffers. Finally it builds a DragEndAnimation from these values
 * plus onUpdate, value and isRunning, and hands it with scope to zp.g_2.b.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StartAnimationAction implements Function0 {
    public final y.c_2 value;
    public final c3.e_2 velocityTracker;
    public final zp.f0_2 scope;
    public final p1.c2_2 sizeState;
    public final Function1 onUpdate;
    public final p1.f2_2 isRunning;

    public StartAnimationAction(y.c_2 value, c3.e_2 velocityTracker, zp.f0_2 scope, p1.c2_2 sizeState, Function1 onUpdate, p1.f2_2 isRunning) {
        this.value = value;
        this.velocityTracker = velocityTracker;
        this.scope = scope;
        this.sizeState = sizeState;
        this.onUpdate = onUpdate;
        this.isRunning = isRunning;
    }

    @Override
    public Object invoke() {
        // Example: if sizeState.e() is 400, the threshold is 60 and maxDistance below is 520.
        float threshold = sizeState.e() * 0.15F;
        float currentValue = ((Number) value.e()).floatValue();
        // The sign is dropped, so an offset of -75 and one of 75 both give a distance of 75.
        float distance = Math.abs(currentValue);
        float maxDistance = sizeState.e() * 1.3F;
        float maxSpeed = Float.MAX_VALUE;
        // Both components are Float.MAX_VALUE, so this cap argument to velocityTracker.a places no
        // practical limit on either axis.
        long maxVelocity = e4.y_2.b(maxSpeed, maxSpeed);
        c3.e_2 velocityTracker = this.velocityTracker;
        long velocity = velocityTracker.a(maxVelocity);
        float releaseVelocity = e4.x_2.b(velocity);
        // clear the tracker's collected samples
        c3.b_2 tracker = velocityTracker.a;
        c3.d_2 firstBuffer = tracker.a;
        be.f1_2.q(null, firstBuffer.d);
        firstBuffer.e = 0;
        c3.d_2 secondBuffer = tracker.b;
        be.f1_2.q(null, secondBuffer.d);
        secondBuffer.e = 0;
        tracker.c = 0L;
        // The trailing null fills DragEndAnimation's last constructor parameter.
        DragEndAnimation dragEndAnimation = new DragEndAnimation(distance, threshold, onUpdate, value, maxDistance, releaseVelocity, isRunning, null);
        zp.g_2.b(scope, null, null, dragEndAnimation, 3);
        return Unit.INSTANCE;
    }

}
