/*
 * Holds either a pattern cache (kind 0, with cache assigned afterwards by whoever creates it) or a
 * channel name string (kind 1) that toString returns.
 */
package app.pattern;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternCacheHolder {
  public final int kind;
  public Serializable cache;

  public PatternCacheHolder() {
    this.kind = 0;
  }

  /**
   * Locks this holder, which is the same lock getPattern takes for its reads.
   */
  public synchronized void putPattern(String key, Pattern pattern) {
    ((PatternLruCache) this.cache).put(key, pattern);
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 1:
        return (String) this.cache;
      default:
        return super.toString();
    }
  }

  public PatternCacheHolder(String channelName) {
    this.kind = 1;
    this.cache = channelName;
  }
}
