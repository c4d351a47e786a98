/*
 * map only narrows x and y to float, so (1.5, 2.0) becomes the point (1.5f, 2.0f).
 */
package com.soldario.aiCharts.layout;

import android.graphics.PointF;

/** Leaves values as they are, for types that draw without axes. */
final class NullTransform extends Transform {
    @Override
    public void map(double x, double y, PointF result) {
        result.set((float) x, (float) y);
    }
}
