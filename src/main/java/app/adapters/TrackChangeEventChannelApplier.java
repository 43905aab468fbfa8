/*
 * Sets the channel count on a TrackChangeEvent.Builder in place and returns nothing.
 */
package app.adapters;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventChannelApplier {
    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
