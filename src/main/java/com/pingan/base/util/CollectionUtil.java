/*
 * Null-tolerant helpers for emptiness checks, bounded element access and copying an array into a
 * list.
 */
package com.pingan.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述 集合操作工具类
 */

public class CollectionUtil {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.size() == 0;
    }

    public static <T> boolean isEmpty(T[] collection) {
        return collection == null || collection.length == 0;
    }

    /**
     * Out-of-range or null input gives null; index 3 on a three-element list returns null. A null
     * result may also mean a stored null element.
     */
    public static <T> T getObjectByIndex(List<T> list, int index) {
        if (list != null && index >= 0 && index < list.size()) {
            return list.get(index);
        }

        return null;
    }

    public static <T> T getObjectByIndex(T[] array, int index) {
        if (array != null && index >= 0 && index < array.length) {
            return array[index];
        }

        return null;
    }

    /**
     * A null array yields an empty list, not null.
     */
    public static <T> ArrayList<T> toArray(T[] array) {
        ArrayList<T> list = new ArrayList<>();

        if (array != null) {
            for (T a : array) {
                list.add(a);
            }
        }

        return list;
    }


}
