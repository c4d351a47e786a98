/*
 * Keeps the scale of one axis. setRange stores the data range, and setWindow or zoomTo store an
 * optional visible window. normalize and denormalize convert between values and window fractions.
 * When a window is set it takes precedence over the data range, and with neither set the scale
 * falls back to 0..1. On its first call, scroll turns the current scale into an explicit window,
 * then keeps the window's start clamped to the data.
 */
package com.soldario.aiCharts.layout;

/**
 * The scale of an axis: the range of its data and the window of it that is visible. Values map
 * to fractions of the window, 0 at its start and 1 at its end.
 */
public final class Axis2 {
    /**
     * NaN marks an unset end; setRange always sets both ends together.
     */
    private double dataMin = Double.NaN;
    private double dataMax = Double.NaN;
    /**
     * A NaN start means no window is set, and length is only read once start holds a number.
     */
    private double start = Double.NaN;
    private double length = Double.NaN;
    private Double minimum = null;
    double step = 0;

    /** @return the first visible value. */
    public double getMin() {
        if (!Double.isNaN(this.start)) {
            return this.start;
        }
        return Double.isNaN(this.dataMin) ? 0 : this.dataMin;
    }

    /** @return the last visible value. */
    public double getMax() {
        if (!Double.isNaN(this.start)) {
            return this.start + this.length;
        }
        return Double.isNaN(this.dataMax) ? 1 : this.dataMax;
    }

    public double normalize(double value) {
        // Example: on a scale from 10 to 30, the value 15 gives 0.25. A scale whose min equals its
        // max yields an infinite or NaN fraction.
        return (value - getMin()) / (getMax() - getMin());
    }

    public double denormalize(double fraction) {
        // Inverse of normalize: fraction 0.25 on a scale from 10 to 30 gives 15.
        return getMin() + fraction * (getMax() - getMin());
    }

    /** Shows length values from start. */
    public void setWindow(double start, double length) {
        this.start = start;
        this.length = length;
    }

    /** Shows the values from min to max. */
    public void zoomTo(double min, double max) {
        setWindow(min, max - min);
    }

    /** Fixes the lowest value of the scale; null lets the data decide. */
    public void setMinimum(Double minimum) {
        this.minimum = minimum;
    }

    Double getMinimum() {
        return this.minimum;
    }

    void setRange(double min, double max) {
        this.dataMin = min;
        this.dataMax = max;
    }

    /**
     * Moves the window by delta values, as far as the data reaches; a window wider than the data
     * moves only between its two ends.
     */
    void scroll(double delta) {
        if (Double.isNaN(this.start)) {
            // Freezes the current scale as the window, so that start and length are numbers before
            // clamping.
            setWindow(getMin(), getMax() - getMin());
        }
        // With no data range there is nothing to clamp against, so the window is set but not
        // moved.
        if (Double.isNaN(this.dataMin)) {
            return;
        }
        // Example: data 0..100 with a window length of 20 gives low 0 and high 80. With a length
        // of 150, dataMax - length is -50, so start stays within -50..0 and the data stays inside
        // the window.
        final double low = Math.min(this.dataMin, this.dataMax - this.length);
        final double high = Math.max(this.dataMin, this.dataMax - this.length);

        this.start = Math.max(low, Math.min(high, this.start + delta));
    }
}
