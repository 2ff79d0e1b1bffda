/*
 * Stand-in for the yaming json library (not served by the registries): marks a model field
 * filled from the JSON key of its name, or of the name given.
 */
package com.yaming.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonBuilder {
    String value() default "";
}
