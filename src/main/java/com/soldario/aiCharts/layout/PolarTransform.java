/*
 * Converts data values to screen points around the centre of the bounds; setup must run before
 * map, which reads the stored bounds and both scales.
 */
package com.soldario.aiCharts.layout;

import android.graphics.PointF;
import android.graphics.Rect;

/** Maps x to the angle around the centre of the bounds and y to the distance from it. */
final class PolarTransform extends Transform {
    private final Rect bounds = new Rect();
    private Axis2 angleScale;
    private Axis2 radiusScale;

    void setup(Rect bounds, Axis2 angleScale, Axis2 radiusScale) {
        this.bounds.set(bounds);
        this.angleScale = angleScale;
        this.radiusScale = radiusScale;
    }

    @Override
    public void map(double x, double y, PointF result) {
        // The normalized x is a fraction of a full turn: 0.25 gives π/2, a quarter turn clockwise
        // on screen because y grows downward.
        final double angle = this.angleScale.normalize(x) * 2 * Math.PI;
        // Radius is the normalized y times half the shorter side: 0.5 in a 200 by 100 box gives 25
        // px.
        final double radius = this.radiusScale.normalize(y) * Math.min(this.bounds.width(), this.bounds.height()) / 2;

        result.set((float) (this.bounds.exactCenterX() + radius * Math.cos(angle)), (float) (this.bounds.exactCenterY() + radius * Math.sin(angle)));
    }
}
