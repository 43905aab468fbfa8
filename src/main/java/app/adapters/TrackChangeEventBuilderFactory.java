/*
 * Creates a fresh TrackChangeEvent.Builder for the given track type on every call.
 */
package app.adapters;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventBuilderFactory {
    public static TrackChangeEvent.Builder newBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
