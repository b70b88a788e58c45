/*
 * Bit flags with distinct values, so they combine in one int; isOffline masks for OFFLINE.
 */
package app.net.loader;

public enum NetworkPolicy {
  NO_CACHE(1), NO_STORE(2), OFFLINE(4);

  public final int bit;

  NetworkPolicy(int bit) {
    this.bit = bit;
  }

  public static boolean isOffline(int networkPolicy) {
    return (networkPolicy & OFFLINE.bit) != 0;
  }
}
