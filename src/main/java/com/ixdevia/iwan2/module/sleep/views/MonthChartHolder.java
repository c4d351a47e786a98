package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;

import com.soldario.aiCharts.layout.bn;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView4;

public class MonthChartHolder {
	public View rootView;
	public SleepChartView4 chart;
	public bn series;

	public MonthChartHolder(Activity activity, View rootView) {
		this.rootView = rootView;
		this.chart = (SleepChartView4) rootView.findViewById(R.id.sleep_monthly_chart_view);
		this.chart.setupAxes();
		// setupAxes runs before series 0 is read; the first area then gets 0.0 set through
		// c().a().
		this.series = (bn) this.chart.getSeries().get(0);
		((com.soldario.aiCharts.b.a_2) this.chart.getAreas().get(0)).c().a().a(Double.valueOf(0.0));
	}
}
