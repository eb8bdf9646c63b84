/*
 * Runtime-retained annotation pairing a required string with an encoded flag that is false by
 * default.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    String value();
    boolean encoded() default false;
}
