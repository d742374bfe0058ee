/*
 * Wraps one value of any type for IBridge.getProperty, created through of() since the constructor
 * is private.
 */
package com.pingan.base.bridge;

import com.pingan.common.core.log.ZNLog;

public class Property<T> {

    private T t;

    private Property(T t) {
        this.t = t;
    }

    public T get() {
        return t;
    }

    public static <V> Property<V> of(V v) {
        return new Property<V>(v);
    }

    public <V> V get(V r) {
        V v;
        try {
            v = (V) t;
        } catch (Throwable throwable) {
            ZNLog.printStacktrace(throwable);
            v = r;
        }
        return v;
    }

}
