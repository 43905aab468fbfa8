/*
 * Stand-in for Toro's im.ene.toro.widget.Container (the Toro video-list library is served by no
 * registry here): a plain RecyclerView that holds the CacheManager its owner sets. Player
 * selection and playback bookkeeping are not rebuilt; only the members the project's code calls.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.ene.toro.CacheManager;

public class Container extends RecyclerView {

  @Nullable private CacheManager cacheManager;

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
}
