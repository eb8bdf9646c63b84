/*
 * Runtime-retained annotation pairing a required string with an encoded flag that defaults to
 * false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedString {
    String value();
    boolean encoded() default false;
}
