/*
 * Wraps an ExoPlayer so a ToroPlayer whose view is a PlayerView can play one media Uri. initialize
 * builds and prepares the player once and attaches it to the view, play and pause drive it,
 * getLatestPlaybackInfo reads its position back, and release tears it down. A single shared
 * listener forwards the player's callbacks to every listener from getEventListeners. Until
 * initialize runs, and after release, play and pause do nothing and isPlaying reports false.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;

/**
 * A Helper class that manages playback of an ExoPlayer in the context of {@link PlayerView}.
 */
public class ExoPlayerViewHelper extends ToroPlayerHelper {

  private final Uri mediaUri;
  private final PlayerView playerView;
  /**
   * Null before the first initialize and again after release, so every method checks it before
   * use.
   */
  @Nullable private ExoPlayer exoPlayer;
  /**
   * Last known window and position: initialize fills it, and getLatestPlaybackInfo refreshes it
   * while a player exists, so it outlives a released player.
   */
  private final PlaybackInfo playbackInfo = new PlaybackInfo();

  /**
   * Kept as one instance so release can remove exactly the listener that initialize added.
   */
  private final Player.Listener exoListener = new Player.Listener() {
    @Override public void onPlaybackStateChanged(int state) {
      for (ToroPlayer.EventListener listener : getEventListeners()) {
        // Only buffering and ended are forwarded; ready and idle states reach no listener.
        if (state == Player.STATE_BUFFERING) listener.onBuffering();
        else if (state == Player.STATE_ENDED) listener.onCompleted();
      }
    }

    @Override public void onIsPlayingChanged(boolean isPlaying) {
      for (ToroPlayer.EventListener listener : getEventListeners()) {
        if (isPlaying) listener.onPlaying();
        else listener.onPaused();
      }
    }

    @Override public void onRenderedFirstFrame() {
      for (ToroPlayer.EventListener listener : getEventListeners()) {
        listener.onFirstFrameRendered();
      }
    }
  };

  /** The file extension is not needed: ExoPlayer finds the format from the media itself. */
  public ExoPlayerViewHelper(@NonNull ToroPlayer player, @NonNull Uri mediaUri, @Nullable String fileExt) {
    super(player);
    // A null view also fails here, because instanceof is false for null.
    if (!(player.getPlayerView() instanceof PlayerView)) {
      throw new IllegalArgumentException("Require non-null PlayerView");
    }
    this.playerView = (PlayerView) player.getPlayerView();
    this.mediaUri = mediaUri;
  }

  @Override protected void initialize(@NonNull PlaybackInfo info) {
    playbackInfo.setWindow(info.getWindow());
    playbackInfo.setPosition(info.getPosition());
    if (exoPlayer == null) {
      exoPlayer = new ExoPlayer.Builder(playerView.getContext()).build();
      exoPlayer.addListener(exoListener);
      // Negative start positions are clamped, so a stored position of -1 starts playback at 0; the
      // window index is stored but not used to pick the start.
      exoPlayer.setMediaItem(MediaItem.fromUri(mediaUri), Math.max(0, info.getPosition()));
      exoPlayer.prepare();
    }
    // Runs on every call, so a second initialize reattaches the existing player without building
    // or preparing a new one.
    playerView.setPlayer(exoPlayer);
  }

  @Override public void play() {
    if (exoPlayer != null) exoPlayer.play();
  }

  @Override public void pause() {
    if (exoPlayer != null) exoPlayer.pause();
  }

  @Override public boolean isPlaying() {
    return exoPlayer != null && exoPlayer.isPlaying();
  }

  @NonNull @Override public PlaybackInfo getLatestPlaybackInfo() {
    if (exoPlayer != null) {
      playbackInfo.setWindow(exoPlayer.getCurrentMediaItemIndex());
      playbackInfo.setPosition(exoPlayer.getCurrentPosition());
    }
    // Hands out a new PlaybackInfo built from the cache rather than the field itself.
    return new PlaybackInfo(playbackInfo);
  }

  @Override public void release() {
    super.release();
    // The view is detached first so it never shows a released player; nulling the field afterwards
    // lets a later initialize build a fresh one.
    playerView.setPlayer(null);
    if (exoPlayer != null) {
      exoPlayer.removeListener(exoListener);
      exoPlayer.release();
      exoPlayer = null;
    }
  }
}
