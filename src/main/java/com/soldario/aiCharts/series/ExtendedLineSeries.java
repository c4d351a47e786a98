package com.soldario.aiCharts.series;

/**
 * Stacked variant of {@link DerivedLineSeries}.
 * 
 * 
 */
public class ExtendedLineSeries extends DerivedLineSeries {
	/** {@inheritDoc} */
	@Override
	public boolean isStacked() {
		// Stacking is the only change from DerivedLineSeries.
		return true;
	}

	public ExtendedLineSeries() {
		super();
	}
}
