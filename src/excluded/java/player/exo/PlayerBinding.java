/*
 * Binds one media URI to a SimpleExoPlayer. attachPlayer lazily creates the media source and takes
 * a player from the provider's pool in PlayerManager, or has the provider build one. It then
 * registers the shared listener set once per player, restores saved volume and position, and
 * prepares the player with the source. savePlaybackState copies values read from the player into
 * playbackState so a later attachPlayer can restore them. The prepared and started flags keep
 * repeated attachPlayer calls from preparing again or registering listeners twice.
 */
package player.exo;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

import dc.MediaSource;

import hb.SimpleExoPlayer;
import hb.c0_2;
import hb.r_2;

import ib.AnalyticsCollector;

import java.util.AbstractCollection;
import java.util.HashMap;

import sc.Util;

public class PlayerBinding {
    public final PlayerProvider playerProvider;
    public final Uri sourceUri;

    /**
     * Filled by savePlaybackState and read by attachPlayer. Fields b and c go to player.o, and d
     * is the volume record given to applyVolume. attachPlayer treats b equal to -1 as nothing to
     * restore.
     */
    public final jl.a_2 playbackState = new jl.a_2();

    /**
     * One listener set serves every player this binding attaches. It is added to several listener
     * collections of the player.
     */
    public final PlayerListenerSet listeners = new PlayerListenerSet();
    public final gl.e_2.f_2 analyticsListener = new gl.e_2.f_2();
    public final gl.e_2.a_2 playbackParams = new gl.e_2.a_2();

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    /**
     * Becomes true only at the end of a successful preparation. It is cleared when a new media
     * source is created, so the preparation block runs again.
     */
    public boolean prepared = false;
    public boolean started = false; // true once the listeners are attached to the current player

    public PlayerBinding(PlayerProvider playerProvider, Uri sourceUri) {
        this.playerProvider = playerProvider;
        this.sourceUri = sourceUri;
    }

    public final void attachPlayer() {
        // Creating a new media source forces a fresh preparation.
        if (mediaSource == null) {
            prepared = false;
            mediaSource = playerProvider.createMediaSource(sourceUri);
        }
        if (!prepared) {
            if (player == null) {
                prepared = false;
                Context context = playerProvider.getContext();
                // Pool lookup needs a Context, so without one the method throws before any player
                // is chosen.
                if (context == null) {
                    throw new NullPointerException("ExoCreator has no Context");
                }
                // reuse a pooled player of this provider if one is available
                HashMap playerCache = PlayerManager.getInstance(context).playerCache;
                k5.c_2 pool = (k5.c_2) playerCache.get(playerProvider);
                if (pool == null) {
                    // The first request for a provider creates its pool with capacity
                    // PlayerManager.threadCount and stores it for later bindings.
                    pool = new k5.d_2<>(PlayerManager.threadCount);
                    playerCache.put(playerProvider, pool);
                }
                SimpleExoPlayer pooled = (SimpleExoPlayer) pool.a();
                // When pool.a() gives null, the provider creates a fresh player.
                player = pooled == null ? playerProvider.createPlayer() : pooled;
                // A player new to this binding does not yet carry its listeners.
                started = false;
            }
            if (!started) {
                // Only a VolumeAwarePlayer gets analyticsListener in its volume listener list,
                // which is created here on first use.
                if (player instanceof VolumeAwarePlayer) {
                    VolumeAwarePlayer volumeAwarePlayer = (VolumeAwarePlayer) player;
                    if (volumeAwarePlayer.volumeListeners == null) {
                        volumeAwarePlayer.volumeListeners = new gl.e_2.f_2();
                    }
                    AbstractCollection collection = volumeAwarePlayer.volumeListeners;
                    collection.add(analyticsListener);
                }
                player.s(listeners);
                player.f.add(listeners);
                // Cues the player already holds are replayed at once, so the listeners see them
                // without waiting for the next change.
                if (!player.y.isEmpty()) listeners.onCues(player.y);
                player.h.add(listeners);
                player.i.add(listeners);
                started = true;
            }
            final SimpleExoPlayer player = this.player;
            // For a plain player a null d would throw inside applyVolume, because its fields are
            // read there.
            PlayerManager.applyVolume(player, playbackState.d);
            if (playbackState.b != -1) {
                player.o(playbackState.b, playbackState.c);
            }
            // prepares the player with the media source
            MediaSource source = this.mediaSource;
            int reset;
            // reset is 1 when nothing was saved and 0 otherwise. It is sent as the first int of
            // the message and, as a boolean, to playerImpl.E. For example, b = 2 gives reset 0.
            if (playbackState.b == -1) {
                reset = 1;
            } else {
                reset = 0;
            }
            AnalyticsCollector analyticsCollector = player.l;
            player.M();
            MediaSource previousSource = player.x;
            // An earlier source is handed the collector through d, and the collector's N runs,
            // before the new source replaces it in player.x.
            if (previousSource != null) {
                previousSource.d(analyticsCollector);
                analyticsCollector.N();
            }
            player.x = source;
            source.g(player.d, analyticsCollector);
            boolean ready = player.p();
            hb.c_2 audioFocus = player.m;
            // When audioFocus.d is nonzero, abandonAudioFocus is called first if Util.a is below
            // 26. audioFocus.a(0) then runs at any level.
            if (audioFocus.d != 0) {
                if (Util.a < 26) {
                    audioFocus.a.abandonAudioFocus(audioFocus.b);
                }
                audioFocus.a(0);
            }
            // The result of player.p() picks the first argument: 1 when true, -1 when false.
            player.L(ready ? 1 : -1, ready);
            r_2 playerImpl = player.c;
            playerImpl.k = source;
            // Stores the source on the inner player, builds state info with E, marks q and
            // increments p. It then posts a message carrying reset and the source before J applies
            // the info.
            c0_2 info = playerImpl.E(2, reset != 0, false);
            playerImpl.q = true;
            playerImpl.p++;
            playerImpl.f.h.a.obtainMessage(0, reset, 0, source).sendToTarget();
            playerImpl.J(info, false, 4, 1, false);
            // Set last, so an exception earlier leaves prepared false and the next call tries the
            // whole preparation again.
            prepared = true;
        }
    }

    public final void savePlaybackState() {
        // Returns without a player. When player.v() is 1, the previously saved state is kept
        // untouched.
        if (player == null) return;
        if (player.v() != 1) {
            playbackState.b = player.e();
            // If player.d() is false, c gets the fixed constant instead of a position. Otherwise
            // it gets player.C() clamped at 0, so -50 becomes 0.
            playbackState.c = player.d() ? Math.max(0L, player.C()) : -9223372036854775807L;
            jl.b_2 volume;
            // A VolumeAwarePlayer's record is copied, not shared. For a plain player a level of 0
            // means muted: level 0.0 gives muted true, and 0.5 gives muted false.
            if (player instanceof VolumeAwarePlayer) {
                jl.b_2 current = ((VolumeAwarePlayer) player).volume;
                volume = new jl.b_2(current.c, current.b);
            } else {
                float level = player.w;
                volume = new jl.b_2(level, level == 0.0F);
            }
            playbackState.d = volume;
        }
    }
}
