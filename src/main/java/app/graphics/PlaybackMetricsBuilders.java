/*
 * Static helper that records the audio underrun count on a PlaybackMetrics builder.
 */
package app.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsBuilders {
    public static void setUnderrunCount(PlaybackMetrics.Builder builder, int count) {
        builder.setAudioUnderrunCount(count);
    }
}
