/*
 * Maps chart coordinates to screen points, with one implementation per chart mode. create hands
 * out a polar or Cartesian transform, reusing one from a static pool when one is available, and
 * recycle puts it back. Modes other than polar and Cartesian share a single NullTransform, which
 * recycle ignores.
 */
package com.soldario.aiCharts.layout;

import android.graphics.PointF;
import android.graphics.Rect;

import com.soldario.aiCharts.model.ChartMode;

import java.util.Stack;

/**
 * This class defines a transform between charting coordinates and screen coordinates.
 */
public abstract class Transform {
    private static NullTransform defaultTransform = new NullTransform();
    private static Stack<PolarTransform> polarPool = new Stack<PolarTransform>();
    private static Stack<CartesianTransform> cartesianPool = new Stack<CartesianTransform>();

    /**
     * Maps the specified value using the transform.
     *
     * @param x
     *        X value to convert.
     * @param y
     *        Y value to convert.
     * @param result
     *        Receives the value after transformation.
     */
    public abstract void map(double x, double y, PointF result);

    /**
     * Both axes must be non-null for the polar and Cartesian modes, because their scales are read
     * here.
     */
    public static Transform create(ChartMode current, Rect boundaryRect, Axis xAxis, Axis yAxis) {
        // select algorithm
        Transform result;
        switch (current) {
        case Polar:
            // use polar transformation to arrange data points values
            final PolarTransform pt;
            if (polarPool.isEmpty()) {
                pt = new PolarTransform();
                result = pt;
            } else {
                pt = polarPool.pop();
                result = pt;
            }

            // NOTE: also we need to apply transform parameters (it will be not default because of our use mechanism);
            pt.setup(boundaryRect, xAxis.getScale(), yAxis.getScale());

            break;
        case Cartesian:
            // use Cartesian transformation to arrange data points values
            final CartesianTransform ct;
            if (cartesianPool.isEmpty()) {
                ct = new CartesianTransform();
                result = ct;
            } else {
                ct = cartesianPool.pop();
                result = ct;
            }

            // NOTE: also we need to apply transform parameters (it will be not default because of our use mechanism);
            ct.setup(boundaryRect, xAxis.getScale(), yAxis.getScale());

            break;
        default:
            result = defaultTransform;

            break;
        }

        return result;
    }

    /**
     * Only pooled kinds are pushed back; anything else, including the shared default, is dropped.
     * A transform must not be used after it is recycled, since the next create can hand it out
     * again.
     */
    public static void recycle(Transform transform) {
        if (transform instanceof CartesianTransform) {
            cartesianPool.push((CartesianTransform) transform);
        } else if (transform instanceof PolarTransform) {
            polarPool.push((PolarTransform) transform);
        }
    }
}
