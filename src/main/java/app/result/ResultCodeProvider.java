/*
 * Zero-argument function whose kind picks its result: kind 0 returns a random request code, and
 * any other kind does nothing and returns Unit.
 */
package app.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class ResultCodeProvider implements Function0 {
    public final int kind;

    public ResultCodeProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // A new value is drawn on each call, so two calls may return different codes.
            case 0:
                // random request code in [65536, Integer.MAX_VALUE]
                return Random.Default.nextInt(2147418112) + 65536;
            default:
                return Unit.INSTANCE;
        }
    }
}
