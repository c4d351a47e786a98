/*
 * Finds the trend chart in an already inflated root and keeps its first series, from which
 * WeekRangeHandler reads loaded points. It also fixes the first area's secondary-axis minimum at
 * 0.0.
 */
package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView3;

public class TrendChartHolder {
	public View rootView;
	public SleepChartView3 trendChart;
	public Series trendSeries;

	/**
	 * setupAxes runs before the first series and area are read; series 0 is the trend series.
	 */
	public TrendChartHolder(Activity activity, View rootView) {
		this.rootView = rootView;
		// The cast fails if the view with this id is not a SleepChartView3.
		this.trendChart = (SleepChartView3) rootView.findViewById(R.id.sleep_trend_chart_view);
		this.trendChart.setupAxes();
		this.trendSeries = (Series) this.trendChart.getSeries().get(0);
		((com.soldario.aiCharts.layout.Chart) this.trendChart.getAreas().get(0)).getSecondaryAxis().getScale().setMinimum(Double.valueOf(0.0));
	}
}
