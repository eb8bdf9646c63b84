/*
 * Chooses behaviour by kind. Kind 0 owns a PatternCacheHolder backed by an access-ordered LRU map
 * capped at 100 entries and compiles regexes on demand. Kind 1 wraps a RequestManagerFragment that
 * toString shows. convert treats the delegate as a ResponseConverter and wraps its result.
 */
package app.pattern;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.k;

import java.util.Optional;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import converter.ResponseConverter;

public final class PatternConverter implements k, ResponseConverter {
  public final int kind;
  public final Object delegate;

  public PatternConverter(Object obj, int i) {
    this.kind = i;
    this.delegate = obj;
  }

  public java.util.regex.Pattern getPattern(String pattern) {
    PatternCacheHolder patternCacheHolder = (PatternCacheHolder) this.delegate;
    // The lock is needed even for reads, because get reorders an access-ordered map.
    synchronized (patternCacheHolder) {
      Pattern p = (Pattern) ((PatternLruCache) patternCacheHolder.cache).get(pattern);
      if (p != null) {
        return p;
      }
    }
    // On a miss the regex is compiled outside the lock, so two threads may compile the same string
    // and the later put replaces the earlier one. An invalid regex throws and nothing is cached.
    Pattern newPattern = Pattern.compile(pattern);
    ((PatternCacheHolder) this.delegate).putPattern(pattern, newPattern);
    return newPattern;
  }

  @Override
  public Object convert(Object value) {
    ResponseBody body = (ResponseBody) value;
    // A null converted result becomes an empty Optional.
    return Optional.ofNullable(((ResponseConverter) this.delegate).convert(body));
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 1:
        return super.toString() + "{fragment=" + ((RequestManagerFragment) this.delegate) + "}";
      default:
        return super.toString();
    }
  }

  public PatternConverter() {
    this.kind = 0;
    PatternCacheHolder patternCacheHolder = new PatternCacheHolder();
    patternCacheHolder.cache = new PatternLruCache(134, 0.75f, true);
    this.delegate = patternCacheHolder;
  }
}
