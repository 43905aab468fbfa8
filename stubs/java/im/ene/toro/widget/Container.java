/*
 * Stand-in for Toro's im.ene.toro.widget.Container (the Toro video-list library is served by no
 * registry here): a plain RecyclerView that holds the CacheManager its owner sets and keeps the
 * playback of a player item that leaves the screen. Player selection is not rebuilt; only the
 * members the project's code calls.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.ene.toro.CacheManager;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {

  @Nullable private CacheManager cacheManager;

  private final SparseArray<PlaybackInfo> playbackInfos = new SparseArray<>();

  public Container(@NonNull Context context) {
    super(context);
  }

  public Container(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public Container(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public final void setCacheManager(@Nullable CacheManager cacheManager) {
    this.cacheManager = cacheManager;
  }

  /** The playback the player of this order had when it left the screen; a fresh one before that. */
  @NonNull public PlaybackInfo getPlaybackInfo(int order) {
    PlaybackInfo info = playbackInfos.get(order);
    return info != null ? info : new PlaybackInfo();
  }

  @Override public void onChildDetachedFromWindow(@NonNull View child) {
    super.onChildDetachedFromWindow(child);
    ViewHolder holder = getChildViewHolder(child);
    if (holder instanceof ToroPlayer) {
      ToroPlayer player = (ToroPlayer) holder;
      playbackInfos.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
    }
  }
}
