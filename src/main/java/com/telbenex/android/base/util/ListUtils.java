/*
 * Null-tolerant list helpers that treat a null list as empty or return a fresh list instead.
 */
package com.telbenex.android.base.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ListUtils {


    public static <V> int sizeOf(List<V> pList) {
        return pList == null ? 0 : pList.size();
    }

    public static <V> boolean isEmpty(List<V> pList) {
        return pList == null || pList.size() == 0;
    }

    public static <T> List<T> asList(T[] pArray) {
        // A null array throws here. Otherwise the elements are copied into a new, resizable
        // `ArrayList`.
        final List<T> list = new ArrayList<T>(pArray.length);
        Collections.addAll(list, pArray);
        return list;
    }

    /**
     * 移除null元素
     */
    public static <T> List<T> removeNullElements(List<T> pList) {
        if (pList == null) {
            return new ArrayList<T>();
        }

        // Removes every null from the given list in place and returns that same list. A list that
        // does not support removal throws.
        Set<T> set = Collections.singleton(null);
        pList.removeAll(set);

        return pList;
    }


}
