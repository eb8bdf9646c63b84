/*
 * Runtime-retained annotation holding only an allowUnsafeNonAsciiValues flag, which is false
 * unless set.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeAsciiFlag {
    boolean allowUnsafeNonAsciiValues() default false;
}
