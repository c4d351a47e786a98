/*
 * Receives a chart range change: start, end, total and count.
 */
package com.ixdevia.iwan2.module.sleep.widget;

public interface SleepChartRangeListener {
	void onRangeChanged(double startDate, double endDate, double total, int count);
}
