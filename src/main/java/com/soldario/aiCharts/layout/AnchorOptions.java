/*
 * Identifies a series by object identity, so it can serve as a per-series key in maps and sets.
 */
package com.soldario.aiCharts.layout;

/** The slot of a side-by-side series in its chart. */
public final class AnchorOptions {
    private final Series series;

    public AnchorOptions(Series series) {
        this.series = series;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both wrap the very same series object, not merely an equal one.
        return (other instanceof AnchorOptions) && (((AnchorOptions) other).series == this.series);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.series);
    }
}
