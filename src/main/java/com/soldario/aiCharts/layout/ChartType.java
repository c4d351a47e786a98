/*
 * Base for the ways a series is drawn. Subclasses describe themselves through the is... flags and
 * getChartMode, paint in draw through a PlotContext, and may hook attach and detach. getRange,
 * which computeLimits reuses, gives the value span, and computeRange gives the x span; the chart
 * merges both into axis scales. findStartIndex and findEndIndex binary-search the x-sorted points
 * for the slice that reaches the visible window, and the drawMarker overloads paint legend icons.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.soldario.aiCharts.model.ChartMode;

import java.util.List;

/** The way a series is drawn: its flags, the ranges of its data and its drawing. */
public abstract class ChartType {
    public static final Attribute<String> KEY = Attribute.define("key", ChartType.class, String.class, null);
    public static final Attribute<String> STACK_GROUP = Attribute.define("stack_group", ChartType.class, String.class, "");
    /** Width of a bar, as a share of the distance between two points. */
    public static final Attribute<Float> POINT_WIDTH = Attribute.define("point_width", ChartType.class, Float.class, Float.valueOf(0.6f));
    public static final Attribute<Float> POINT_SPACING = Attribute.define("point_spacing", ChartType.class, Float.class, Float.valueOf(0.1f));
    /** Distance between two points when the chart cannot tell it. */
    public static final Attribute<Float> POINT_UNIT = Attribute.define("point_unit", ChartType.class, Float.class, Float.valueOf(1f));

    /** Image drawn in the middle of the type's legend icon, when set. */
    protected Drawable marker = null;

    public boolean isFilled() {
        return false;
    }

    public boolean isClosed() {
        return false;
    }

    public boolean isShifted() {
        return false;
    }

    public boolean isDashed() {
        return false;
    }

    public boolean isStacked() {
        return false;
    }

    public boolean isFullStacked() {
        return false;
    }

    public boolean isInverted() {
        return false;
    }

    public boolean isSideBySide() {
        return false;
    }

    public ChartMode getChartMode() {
        return ChartMode.Cartesian;
    }

    /** @return the lowest and highest value of the series, or null when it has no points. */
    public Range getRange(Series series) {
        // valueIndex picks which entry of each point's values is measured. A point with fewer
        // values throws ArrayIndexOutOfBoundsException.
        final int index = series.getStyle().valueIndex;
        Range result = null;

        for (DataPoint point : series.getPointList()) {
            final double value = point.getValue(index);
            // The first point seeds both ends, so a single point gives a zero-width range.
            if (result == null) {
                result = new Range(value, value);
            } else {
                result.min = Math.min(result.min, value);
                result.max = Math.max(result.max, value);
            }
        }
        return result;
    }

    /** @return the lowest and highest x of the series, or null when it has no points. */
    protected Range computeRange(Series series) {
        final List<DataPoint> points = series.getPointList();

        // Reads only the first and last points, so it relies on the list being sorted by x.
        // Example: x values 3, 5, 9 give 3..9.
        return points.isEmpty() ? null : new Range(points.get(0).x, points.get(points.size() - 1).x);
    }

    protected Range computeLimits(Series series) {
        return getRange(series);
    }

    protected void computePoint(PlotContext context, DataPoint point, int valueIndex, PointF result) {
        // Maps the point's x and its chosen value as they are; subclasses can override to place
        // the point elsewhere.
        context.mapPoint(point.getX(), point.getValue(valueIndex), result);
    }

    public abstract void draw(PlotContext context);

    protected void attach(PlotContext context) {
    }

    protected void detach(PlotContext context) {
    }

    /** Draws the legend icon of a series or a point. */
    public void drawIcon(Canvas canvas, Rect bounds, Element element) {
        drawMarker(canvas, bounds, element);
    }

    protected void drawMarker(Canvas canvas, Rect bounds, Element element) {
        // Draws a plain filled rectangle over the whole of bounds in the element's colour, with a
        // new Paint on each call.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(element.getColor());
        canvas.drawRect(bounds, paint);
    }

    /** Draws a line across the middle of bounds in the element's colour, and the image over it. */
    protected void drawMarker(Canvas canvas, Rect bounds, Element element, Drawable image, boolean filled) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(element.getColor());
        // The stroke is a fifth of the icon height in integer pixels, and at least 1. A 20-pixel
        // icon gets a 4-pixel line, and a 3-pixel icon gets 1.
        paint.setStrokeWidth(Math.max(1, bounds.height() / 5));
        canvas.drawLine(bounds.left, bounds.exactCenterY(), bounds.right, bounds.exactCenterY(), paint);
        if (image != null) {
            image.setBounds(bounds);
            image.draw(canvas);
        }
    }

    /** @return the index of the first point to draw for the window min..max: one before the first inside. */
    protected static int findStartIndex(List<DataPoint> points, double min, double max, int from, int to) {
        int low = from;
        int high = to;

        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            final int middle = (low + high) >>> 1;
            if (points.get(middle).x < min) {
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        // After the loop, low is the first index whose x is at least min. Stepping back one keeps
        // the point just before the window, and the result is clamped to from..to. Example: x
        // values 0..4 with min 2.5, from 0 and to 4 end with low at 3, giving 2.
        return Math.max(from, Math.min(low, to) - 1);
    }

    /** @return the index of the last point to draw for the window min..max: one after the last inside. */
    protected static int findEndIndex(List<DataPoint> points, double min, double max, int from, int to) {
        int low = from;
        int high = to;

        while (low <= high) {
            final int middle = (low + high) >>> 1;
            if (points.get(middle).x > max) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        // After the loop, high is the last index whose x is at most max. One past it keeps the
        // next point, clamped to to. Example: x values 0..4 with max 2.5 end with high at 2,
        // giving 3.
        return Math.min(to, Math.max(high, from) + 1);
    }
}
