/*
 * Runtime-retained annotation holding only an encoded flag, which is false unless set.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedToggle {
    boolean encoded() default false;
}
