/*
 * Process-wide least-recently-used cache from string keys to Lottie compositions, reached through
 * the static instance. get treats a null key as a miss, and put ignores a null key.
 */
package app.anim;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class CompositionCache {

  public static final CompositionCache instance = new CompositionCache();

  public static CompositionCache getInstance() {
    return instance;
  }

  /**
   * Holds at most 20 entries, because the default size of each entry is 1. Adding a 21st entry
   * evicts the one used least recently.
   */
  public final LruCache cache = new LruCache(20);

  public LottieComposition get(String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return (LottieComposition) cache.get(cacheKey);
  }

  public void put(String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }

}
