package com.soldario.aiCharts.series;

import com.soldario.aiCharts.layout.Range;
import com.soldario.aiCharts.layout.Series;

/**
 * Renders percent band chart, {@link #getRange(Series)} returns range from 0 to 100.
 * 
 * 
 */
public class PercentSeries extends BandSeries {
	public PercentSeries() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isStacked() {
		// Always stacked.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Range getRange(final Series series) {
		// Always 0..100 regardless of the series data. A new Range is built on each call.
		return new Range(0, 100);
	}
}
