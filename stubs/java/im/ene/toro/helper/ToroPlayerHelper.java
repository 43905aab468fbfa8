/*
 * Stand-in for Toro's im.ene.toro.helper.ToroPlayerHelper (the Toro video-list library is served by
 * no registry here): the base of the helpers that play one ToroPlayer's media. It keeps the
 * container and the event listeners; the subclass does the playing. Only the members the
 * project's helpers and view holders use.
 */
package im.ene.toro.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public abstract class ToroPlayerHelper {

  @NonNull protected final ToroPlayer player;
  @Nullable protected Container container;
  private final Set<ToroPlayer.EventListener> eventListeners = new CopyOnWriteArraySet<>();

  public ToroPlayerHelper(@NonNull ToroPlayer player) {
    this.player = player;
  }

  /** Keeps the container, then prepares playback from the given state (a fresh one if null). */
  public final void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
    this.container = container;
    initialize(playbackInfo != null ? playbackInfo : new PlaybackInfo());
  }

  protected abstract void initialize(@NonNull PlaybackInfo playbackInfo);

  public abstract void play();

  public abstract void pause();

  public abstract boolean isPlaying();

  @NonNull public abstract PlaybackInfo getLatestPlaybackInfo();

  public final void addPlayerEventListener(@NonNull ToroPlayer.EventListener listener) {
    eventListeners.add(listener);
  }

  public final void removePlayerEventListener(@Nullable ToroPlayer.EventListener listener) {
    eventListeners.remove(listener);
  }

  /** The listeners to tell of playback events, in the order they were added. */
  @NonNull public final Set<ToroPlayer.EventListener> getEventListeners() {
    return eventListeners;
  }

  /** Drops the listeners and the container. */
  public void release() {
    eventListeners.clear();
    container = null;
  }
}
