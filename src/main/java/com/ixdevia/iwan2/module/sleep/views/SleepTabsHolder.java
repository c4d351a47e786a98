/*
 * Inflates the main sleep screen. It gathers the header texts, the period radio buttons, a
 * four-tab TabHost and the three chart holders, which the range handlers and adapters reach
 * through this object. The day tab's content and the pager are the same view, sleep_day_pager,
 * while the week, month and year tabs show other containers.
 */
package com.ixdevia.iwan2.module.sleep.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

public class SleepTabsHolder {
	public View rootView;
	public TextView titleText;
	public TextView summaryText;

	public RadioGroup periodGroup;
	public RadioButton dayButton, weekButton, monthButton, yearButton;

	public TabHost tabHost;
	public ViewPager pager;

	public WeekChartHolder weekHolder;
	public TrendChartHolder trendHolder;
	public MonthChartHolder monthHolder;

	public SleepTabsHolder(Activity activity, LayoutInflater inflater) {
		// A null root leaves the inflated view unattached, so rootView is the layout's own top
		// view for the caller to place.
		this.rootView = inflater.inflate(R.layout.sleep_chart_fragment_main, null);

		this.titleText = (TextView) rootView.findViewById(R.id.sleep_title_text);

		this.summaryText = (TextView) rootView.findViewById(R.id.sleep_summary_text);

		this.periodGroup = (RadioGroup) rootView.findViewById(R.id.sleep_sleep_period_group);
		this.dayButton = (RadioButton) rootView.findViewById(R.id.sleep_period_day);
		this.weekButton = (RadioButton) rootView.findViewById(R.id.sleep_period_week);
		this.monthButton = (RadioButton) rootView.findViewById(R.id.sleep_period_month);
		this.yearButton = (RadioButton) rootView.findViewById(R.id.sleep_period_year);

		this.tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// setup is needed before addTab because this TabHost is found by id rather than hosted by
		// a TabActivity.
		this.tabHost.setup();
		this.tabHost.addTab(this.tabHost.newTabSpec("day").setIndicator("日").setContent(R.id.sleep_day_pager));
		this.tabHost.addTab(this.tabHost.newTabSpec("week").setIndicator("周").setContent(R.id.sleep_week_tab));
		this.tabHost.addTab(this.tabHost.newTabSpec("month").setIndicator("月").setContent(R.id.sleep_month_tab));
		this.tabHost.addTab(this.tabHost.newTabSpec("year").setIndicator("年").setContent(R.id.sleep_year_tab));

		this.pager = (ViewPager) rootView.findViewById(R.id.sleep_day_pager);
		
		// The holders are created last, and each one finds its chart inside the same rootView.
		this.weekHolder = new WeekChartHolder(activity, rootView);

		this.trendHolder = new TrendChartHolder(activity, rootView);

		this.monthHolder = new MonthChartHolder(activity, rootView);
	}
}
