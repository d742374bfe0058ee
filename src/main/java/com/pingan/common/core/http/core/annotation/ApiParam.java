package com.pingan.common.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a ZNApi as a request parameter, sent under the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiParam {
    /**
     * false: an empty value is left out of the request
     */
    boolean required() default true;

    /**
     * the value is sent RSA-encrypted
     */
    boolean rsaEncrypt() default false;

    /**
     * the value is sent as its MD5 digest
     */
    boolean md5Signed() default false;
}
