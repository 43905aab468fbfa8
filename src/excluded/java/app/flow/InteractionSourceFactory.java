/*
 * Creates an interaction source and stores it in the composer, and implements the l66 test by
 * passing a Long to x92.f.
 */
package app.flow;

import interaction.InteractionSourceImpl;

import androidx.compose.runtime.Composer;

import yads.l66;
import yads.x92;

public final class InteractionSourceFactory implements l66 {
    public static InteractionSourceImpl createInteractionSource(Composer composer) {
        InteractionSourceImpl source = new InteractionSourceImpl();
        // Stored as the remembered value, the same instance can be read back on later
        // recompositions.
        composer.updateRememberedValue(source);
        return source;
    }

    @Override // yads.l66
    public boolean a(Object input) {
        return x92.f((Long) input);
    }
}
