package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView4;

public class MonthChartHolder {
	public View rootView;
	public SleepChartView4 chart;
	public Series series;

	public MonthChartHolder(Activity activity, View rootView) {
		this.rootView = rootView;
		this.chart = (SleepChartView4) rootView.findViewById(R.id.sleep_monthly_chart_view);
		this.chart.setupAxes();
		// setupAxes runs before series 0 is read; the first area then gets 0.0 on
		// its y scale as the fixed minimum.
		this.series = (Series) this.chart.getSeries().get(0);
		((com.soldario.aiCharts.layout.Chart) this.chart.getAreas().get(0)).getSecondaryAxis().getScale().setMinimum(Double.valueOf(0.0));
	}
}
