/*
 * Runtime-retained annotation with a required string value and an encoded flag that is false by
 * default.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedName {
    String value();
    boolean encoded() default false;
}
