package app.anim;

import cache.BoundedCache;

public class CompositionCache {

  /**
   * Created eagerly as a single instance shared by the whole process.
   */
  public static final CompositionCache instance = new CompositionCache();

  public static CompositionCache getInstance() {
    return instance;
  }

  /**
   * Constructed with bound 20.
   */
  public final BoundedCache cache = new BoundedCache(20);

  public com.airbnb.lottie.d_2 get(String cacheKey) {
    // Null keys are never stored, so a get with null always returns null and a put with null is
    // ignored.
    if (cacheKey == null) {
      return null;
    }
    return (com.airbnb.lottie.d_2) cache.get(cacheKey);
  }

  public void put(String cacheKey, com.airbnb.lottie.d_2 compilation) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, compilation);
  }

}
