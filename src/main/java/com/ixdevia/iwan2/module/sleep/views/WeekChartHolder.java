/*
 * Finds the week chart in the shared root, sets up its axes and keeps series 0. It labels the
 * primary axis with abbreviated weekday names using the pattern E in the default locale.
 */
package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView2;

import java.text.SimpleDateFormat;

public class WeekChartHolder {
	public View rootView;
	public SleepChartView2 chart;
	public Series series;

	public WeekChartHolder(Activity activity, View rootView) {
		this.rootView = rootView;
		this.chart = (SleepChartView2) rootView.findViewById(R.id.sleep_chart_view2);
		this.chart.setupAxes();
		this.series = (Series) this.chart.getSeries().get(0);
		((com.soldario.aiCharts.layout.Chart) this.chart.getAreas().get(0)).getPrimaryAxis().setLabelFormat(new SimpleDateFormat("E"));
	}
}
