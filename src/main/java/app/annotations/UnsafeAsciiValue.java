/*
 * Runtime-retained annotation pairing a required string with an allowUnsafeNonAsciiValues flag
 * that defaults to false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeAsciiValue {
    String value();
    boolean allowUnsafeNonAsciiValues() default false;
}
