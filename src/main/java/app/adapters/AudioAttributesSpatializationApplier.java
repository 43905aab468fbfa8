/*
 * Sets the spatialization behavior on an AudioAttributes.Builder in place, ignoring the builder
 * the setter returns.
 */
package app.adapters;

import android.media.AudioAttributes;

public final class AudioAttributesSpatializationApplier {
    public static void applySpatializationBehavior(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
