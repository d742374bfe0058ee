/*
 * Runtime-retained method marker that ZNMessageManager.register looks for when it collects an
 * observer's message callbacks; nothing here reads its value.
 */
package com.pingan.zhiniao.media.znplayer.message;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ZNMainThread {
    String value() default "";


}
