/*
 * Contract for layout strategies that place a container's elements and leave the remaining room in
 * bounds.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Rect;

import java.util.List;

/** Places the elements of a container inside bounds, shrinking bounds to what is left. */
interface Arranger {
    void arrange(List<? extends Object> elements, Rect bounds);
}
