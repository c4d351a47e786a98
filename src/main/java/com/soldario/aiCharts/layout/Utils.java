/*
 * areEqual is equals that accepts null on the left; clamp bounds a value, so clamp(12, 0, 10) is
 * 10.
 */
package com.soldario.aiCharts.layout;

final class Utils {
    private Utils() {
    }

    static boolean areEqual(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
