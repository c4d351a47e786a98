/*
 * Inflates the day detail layout and holds its header texts, chart container, chart and list. A
 * SleepAdapter is created here and attached to the list. Callers fill these public fields; the
 * holder writes no text itself.
 */
package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldario.aiCharts.ChartView;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.adapter.SleepAdapter;

public class SleepDetailHolder {
	public View rootView;
	public Button backButton;

	public View headerView;
	public TextView dateText;
	public TextView titleText;
	public TextView durationText;

	public TextView sourceText;
	public TextView statusText;

	public RelativeLayout container;

	public ListView listView;
	public SleepAdapter adapter;
	public ChartView chartView;

	public SleepDetailHolder(Activity activity, ViewGroup parent) {
		// With a non-null parent, LayoutInflater attaches the layout to it and returns the parent,
		// so rootView is the parent and the lookups below search all of it. With a null parent,
		// rootView is the inflated layout itself.
		this.rootView = activity.getLayoutInflater().inflate(R.layout.sleep_chart_day_detail_layout, parent);

		this.backButton = (Button) rootView.findViewById(R.id.btnTopLeft);

		this.headerView = rootView.findViewById(R.id.sleep_detail_header_wrap);
		this.dateText = (TextView) rootView.findViewById(R.id.sleep_detail_date_text);
		this.titleText = (TextView) rootView.findViewById(R.id.sleep_date_range_text);
		this.durationText = (TextView) rootView.findViewById(R.id.sleep_duration_text);

		this.sourceText = (TextView) rootView.findViewById(R.id.sleep_deep_text);
		this.statusText = (TextView) rootView.findViewById(R.id.sleep_light_text);

		this.container = (RelativeLayout) rootView.findViewById(R.id.sleep_detail_chart_container);

		this.listView = (ListView) rootView.findViewById(R.id.sleep_detail_list);
		// The adapter is built from the activity and set on the list at construction, so callers
		// reach the list's data through the adapter field.
		this.adapter = new SleepAdapter(activity);
		this.listView.setAdapter(this.adapter);

		this.chartView = (ChartView) rootView.findViewById(R.id.sleep_detail_chart);
	}

}
