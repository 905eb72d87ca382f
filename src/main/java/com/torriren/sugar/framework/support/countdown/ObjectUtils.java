/*
 * Compares two objects, where two nulls count as equal and a null never equals a non-null object.
 */
package com.torriren.sugar.framework.support.countdown;

/**
 * Null-safe object comparison.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
