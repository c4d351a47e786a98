/*
 * Holds one data point. Once DataList has attached it to a series, it falls back on that series
 * for colour, attributes and container whenever it has none of its own. X_COMPARATOR orders points
 * by x.
 */
package com.soldario.aiCharts.layout;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/** A point of a series: an x value, one or more values, and an optional tag and marker image. */
public final class DataPoint extends Element {
    public static final Comparator<DataPoint> X_COMPARATOR = new Comparator<DataPoint>() {
        @Override
        public int compare(DataPoint a, DataPoint b) {
            // Double.compare gives a total order, placing NaN after every other value and -0.0
            // before 0.0.
            return Double.compare(a.x, b.x);
        }
    };

    final double x;
    private final double[] values;
    /**
     * Set by DataList when the point is added, and null until then.
     */
    Series series;
    private Object tag;
    private Drawable marker;

    public DataPoint(double x, double... values) {
        this.x = x;
        // The varargs array is kept as it is given, so later writes to that array change the
        // point's values.
        this.values = values;
    }

    public double getX() {
        return this.x;
    }

    public double getValue(int index) {
        // An index at or beyond the number of values throws ArrayIndexOutOfBoundsException.
        return this.values[index];
    }

    public Series getSeries() {
        return this.series;
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Drawable getMarker() {
        return this.marker;
    }

    /** Sets an image drawn on top of the point. */
    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    @Override
    protected Integer getIndex() {
        final Integer own = super.getIndex();

        // The point's own colour wins; otherwise it takes its series' colour, and a point without
        // a series has none.
        return ((own == null) && (this.series != null)) ? this.series.getIndex() : own;
    }

    @Override
    public <T> T getAttribute(Attribute<T> attribute) {
        // An attribute set on the point itself wins. Otherwise the series' value is used, and a
        // point without a series falls back on its own default.
        return (hasAttribute(attribute) || (this.series == null)) ? super.getAttribute(attribute) : this.series.getAttribute(attribute);
    }

    @Override
    protected Container getParent() {
        return (this.series == null) ? null : this.series.getParent();
    }
}
