package com.soldario.aiCharts.series;

import com.soldario.aiCharts.layout.Range;
import com.soldario.aiCharts.layout.Series;

/**
 * Percent stacked columns. {@link #getRange(Series)} returns range from 0 to 100.
 * 
 *
 */
public class PercentLineSeries extends ColumnSeries {
    /**
     * One instance is shared by every call to getRange.
     */
    private static final Range RANGE = new Range(0, 100);

    /** {@inheritDoc} */
    @Override
    public boolean isStacked() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Range getRange(Series series) {
        // Always 0..100, independent of the series.
        return RANGE;
    }

    /**
     * Percent column chart.
     */
    public PercentLineSeries() {
        super();
    }
}
