/*
 * A SimpleExoPlayer that keeps its volume as a level plus a muted flag and sends every K call
 * through setVolumeSettings. Listeners are told only when the settings actually change.
 */
package player.exo;

import android.content.Context;
import android.os.Looper;

import hb.LoadControl;
import hb.RenderersFactory;
import hb.SimpleExoPlayer;

import ib.AnalyticsCollector;

import oc.TrackSelector;

import rc.BandwidthMeter;

import sc.Clock;

public final class VolumeAwarePlayer extends SimpleExoPlayer {
    /**
     * Created on demand by PlayerBinding; while null, changes notify nobody.
     */
    public gl.e_2.f_2 volumeListeners;
    public final jl.b_2 volume = new jl.b_2(1f, false);

    public VolumeAwarePlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl, BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector, Clock clock, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, analyticsCollector, clock, looper);
    }

    @Override
    public final void K(float volume) {
        // A level of 0 counts as muted, so K(0) stores level 0 with muted true.
        setVolumeSettings(new jl.b_2(volume, volume == 0f));
    }

    public final void setVolumeSettings(jl.b_2 sourceVolume) {
        final jl.b_2 volume = this.volume;
        // Equal settings return early, skipping both the player update and listener calls.
        if (!volume.equals(sourceVolume)) {
            boolean sourceMuted = sourceVolume.b;
            float sourceLevel = sourceVolume.c;

            // The fields are copied instead of keeping the caller's object, so later changes to
            // sourceVolume do not alter this record.
            volume.b = sourceMuted;
            volume.c = sourceLevel;

            // When muted, 0 is sent to the underlying player while the stored level keeps its
            // value.
            super.K(sourceVolume.b ? 0f : sourceVolume.c);

            if (volumeListeners != null) {
                for (gl.e_2.e_3 listener : volumeListeners) {
                    listener.b(sourceVolume);
                }
            }
        }
    }
}
