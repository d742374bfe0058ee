/*
 * Runtime-retained marker for a task's implementing method, carrying a timeout amount with its
 * unit, defaulting to 0 milliseconds, and a UI-thread flag that defaults to true.
 */
package com.pingan.module.course_detail.openplatform.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 说明：task 中的具体实现方法需要进行标注
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskMethod {
    long getTimeout() default  0;
    TimeUnit getTimeoutUnit() default TimeUnit.MILLISECONDS;
    boolean isUIThread() default true;
}
