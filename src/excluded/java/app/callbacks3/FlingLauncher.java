/*
 * A two-argument callback that takes x and y velocities as floats and starts a FlingCoroutine for
 * them in the provider's coroutine scope. It returns Boolean.TRUE without waiting for that
 * coroutine.
 */
package app.callbacks3;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class FlingLauncher implements Function2 {
    public final ColorSchemeProvider provider;

    public FlingLauncher(ColorSchemeProvider b) {
        this.provider = b;
    }

    @Override
    public final Object invoke(Object velocityX, Object velocityY) {
        // Both arguments must be non-null Floats; anything else throws when unboxed.
        float vx = (Float) velocityX;
        float vy = (Float) velocityY;
        ColorSchemeProvider provider = this.provider;
        CoroutineScope scope = provider.coroutineScope();
        CoroutineLauncher.launch(scope, null, null, new FlingCoroutine(provider, vx, vy, null), 3);
        return Boolean.TRUE;
    }
}
