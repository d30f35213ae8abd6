package com.telbenex.android.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null collection counts as size 0.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The list itself, or a new empty list for null.
     */
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A new list holding the elements; empty for null.
     */
    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }
}
