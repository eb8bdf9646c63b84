/*
 * A LinkedHashMap that drops its eldest entry once a put pushes the size past 100. When access
 * order is on, the eldest entry is the one least recently read or written.
 */
package app.pattern;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PatternLruCache<K, V> extends LinkedHashMap<K, V> {
  public PatternLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
  }

  // Keeps at most 100 entries.
  @Override
  public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    return size() > 100;
  }
}
