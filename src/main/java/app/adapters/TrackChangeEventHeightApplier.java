/*
 * Sets the height on a TrackChangeEvent.Builder in place and returns nothing.
 */
package app.adapters;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventHeightApplier {
    public static void applyHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }
}
