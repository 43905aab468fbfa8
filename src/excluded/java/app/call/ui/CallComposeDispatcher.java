/*
 * A two-argument callback whose job is chosen by id. Id 0 draws "Profile Id" through nd_2.b, id 1
 * passes an l20 and a Double to q20_2.a and returns that result, and every other id calls
 * wy.a1_2.b. Each branch casts its arguments to different types, so callers must pass the pair
 * that matches the id.
 */
package app.call.ui;

import app.ui2.nd_2;

import kotlin.Unit;

import yads.l20;
import yads.q20_2;

public final class CallComposeDispatcher implements en.n_2 {
    public final int id;

    public CallComposeDispatcher(byte marker, int id) {
        this.id = id;
    }

    // the argument is ignored, this always selects the default branch
    public CallComposeDispatcher(int ignored) {
        this.id = 2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.id) {
            case 0: {
                p1.o_2 composer = (p1.o_2) first;
                int changed = (Integer) second;
                // Draws only when composer.w approves, given the lowest bit of changed and whether
                // its low two bits differ from 2. With changed 2 the second argument is false;
                // whenever w refuses, composer.P runs instead.
                if (composer.w(changed & 1, (changed & 3) != 2)) {
                    nd_2.b("Profile Id", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.P();
                }
                return Unit.a;
            }
            case 1: {
                l20 target = (l20) first;
                // The second argument must be a non-null Double here; a null or other boxed type
                // makes the cast or unboxing throw.
                double value = ((Double) second).doubleValue();
                return q20_2.a(target, value);
            }
            default: {
                p1.o_2 composer = (p1.o_2) first;
                ((Integer) second).intValue();
                // This branch builds its flags from the constant 1 rather than from any stored
                // value.
                int flags = n1.w0_2.b(1);
                wy.a1_2.b(flags, composer);
                return Unit.a;
            }
        }
    }
}
