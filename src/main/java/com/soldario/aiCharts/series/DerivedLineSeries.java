package com.soldario.aiCharts.series;

/**
 * Column series with {@link #isDashed()} enabled.
 * 
 */
public class DerivedLineSeries extends ColumnSeries {
	/** {@inheritDoc} */
	@Override
	public boolean isDashed() {
		// This is the only override; all drawing comes from ColumnSeries.
		return true;
	}

	public DerivedLineSeries() {
		super();
	}
}
