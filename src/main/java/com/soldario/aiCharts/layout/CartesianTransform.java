/*
 * Converts data coordinates to pixels within a plot rect. setup must run with the bounds and both
 * scales before map, because map reads the scales.
 */
package com.soldario.aiCharts.layout;

import android.graphics.PointF;
import android.graphics.Rect;

/** Maps x left to right and y bottom to top across the bounds, by the visible window of each scale. */
final class CartesianTransform extends Transform {
    private final Rect bounds = new Rect();
    private Axis2 xScale;
    private Axis2 yScale;

    void setup(Rect bounds, Axis2 xScale, Axis2 yScale) {
        this.bounds.set(bounds);
        this.xScale = xScale;
        this.yScale = yScale;
    }

    @Override
    public void map(double x, double y, PointF result) {
        // Screen y grows downward, so the y fraction is subtracted from bottom. With top 0 and
        // bottom 200, a y at fraction 0.25 lands on pixel 150.
        result.set((float) (this.bounds.left + this.xScale.normalize(x) * this.bounds.width()),
                (float) (this.bounds.bottom - this.yScale.normalize(y) * this.bounds.height()));
    }
}
