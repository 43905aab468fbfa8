/*
 * Stand-in for Toro's im.ene.toro.CacheManager (the Toro video-list library is served by no
 * registry here): maps an adapter position to the key under which a player's playback state is
 * kept, and back. Only the members the project's code reads.
 */
package im.ene.toro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CacheManager {

  @Nullable Object getKeyForOrder(int order);

  @Nullable Integer getOrderForKey(@NonNull Object key);

  /** Keys are the positions themselves. */
  CacheManager DEFAULT = new CacheManager() {
    @Override public Object getKeyForOrder(int order) {
      return order;
    }

    @Override public Integer getOrderForKey(@NonNull Object key) {
      return key instanceof Integer ? (Integer) key : null;
    }
  };

  /** Keys are the hash codes of the positions. */
  CacheManager DEFAULT_HASH = new CacheManager() {
    @Override public Object getKeyForOrder(int order) {
      return Integer.valueOf(order).hashCode();
    }

    @Override public Integer getOrderForKey(@NonNull Object key) {
      return key instanceof Integer ? (Integer) key : null;
    }
  };
}
