/*
 * Inflates the day summary layout and binds its date, duration, sleep-stage, goal and score texts.
 * It also prepares the status chart so that its heart-rate series is plotted against a hidden
 * right-hand axis of its own.
 */
package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldario.aiCharts.layout.Side;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartView1;

public class SleepSummaryHolder {
	public View rootView;
	public TextView dateRangeText;
	public TextView durationText;

	public TextView totalText;
	public TextView deepSleepText;
	public TextView lightSleepText;
	public TextView remSleepText;
	public TextView awakeText;
	public TextView goalText;
	public TextView scoreText;

	public SleepChartView1 chartView;
	public RelativeLayout chartContainer;

	public SleepSummaryHolder(Activity activity, ViewGroup parent) {
		// When parent is non-null, the layout is attached to it and rootView is the parent itself,
		// so lookups search the whole parent.
		this.rootView = activity.getLayoutInflater().inflate(R.layout.sleep_chart_day_summary_layout, parent);

		this.dateRangeText = (TextView) rootView.findViewById(R.id.sleep_date_range_text);
		this.durationText = (TextView) rootView.findViewById(R.id.sleep_duration_text);

		this.totalText = (TextView) rootView.findViewById(R.id.sleep_total_sleep);
		this.deepSleepText = (TextView) rootView.findViewById(R.id.sleep_deep_text);
		this.lightSleepText = (TextView) rootView.findViewById(R.id.sleep_light_text);
		this.remSleepText = (TextView) rootView.findViewById(R.id.sleep_rem_text);
		this.awakeText = (TextView) rootView.findViewById(R.id.sleep_awake_text);
		this.goalText = (TextView) rootView.findViewById(R.id.sleep_sleep_goal_text);
		this.scoreText = (TextView) rootView.findViewById(R.id.sleep_sleep_score_text);
		this.chartView = (SleepChartView1) rootView.findViewById(R.id.sleep_status_chart);
		this.chartView.bindSeries();
		// The right-side axis draws neither grid nor labels, so heart-rate values get their own
		// scale in the first area without extra marks. The axis is added to that area's axes
		// before it is assigned as the series' secondary axis.
		com.soldario.aiCharts.layout.Axis axis2 = new com.soldario.aiCharts.layout.Axis(Side.Right);
		axis2.setGridVisible(false);
		axis2.setLabelsVisible(false);
		((com.soldario.aiCharts.layout.Chart) this.chartView.getAreas().get(0)).getAxes().add(axis2);
		this.chartView.heartRateSeries.setSecondaryAxis(axis2);
		this.chartContainer = (RelativeLayout) rootView.findViewById(R.id.sleep_status_layout);
	}
}
