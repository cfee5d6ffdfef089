package com.obbedex.services.external.hex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument observer method as the handler of its argument's event class. value is
 * logged with each call; key is handed back in the call's ObserverResult.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventSubscriber {

    String value() default "";

    String key() default "";
}
