/*
 * Bit flags for caching; allowsCache is true whenever the NO_CACHE bit is clear.
 */
package app.net.loader;

public enum NoCachePolicy {
  NO_CACHE(1), NO_STORE(2);

  public final int bit;

  NoCachePolicy(int bit) {
    this.bit = bit;
  }

  public static boolean allowsCache(int flags) {
    return (flags & NO_CACHE.bit) == 0;
  }
}
