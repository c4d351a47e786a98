/*
 * Two public mutable bounds; getCenter averages them, so 2 and 6 give 4, whichever order they are
 * in.
 */
package com.soldario.aiCharts.layout;

/** A closed range of values. */
public final class Range {
    public double min;
    public double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getCenter() {
        return (this.min + this.max) / 2;
    }
}
