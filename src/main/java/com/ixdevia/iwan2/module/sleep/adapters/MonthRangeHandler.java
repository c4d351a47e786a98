/*
 * Rewrites the month chart's title and average-sleep summary whenever its visible range changes.
 * Unlike the day and week handlers, it loads no data and keeps no state between calls.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.widget.SleepChartRangeListener;
import com.ixdevia.iwan2.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class MonthRangeHandler implements SleepChartRangeListener {
	final SleepChartFragment controller;

	SimpleDateFormat dateFormat;

	MonthRangeHandler(SleepChartFragment controller) {
		this.controller = controller;
		dateFormat = new SimpleDateFormat("yyyy" + controller.activity.getString(R.string.year) + " MMM");
	}

	@Override
	public void onRangeChanged(double rangeStart, double rangeEnd, double totalValue, int duration) {
		// The start label is 31 days after rangeStart. The 1000L makes the product long
		// arithmetic, because 2,678,400,000 ms is larger than the int maximum.
		controller.tabsHolder.titleText.setText(this.dateFormat.format(new Date((long) rangeStart + 1000L * 60 * 60 * 24 * 31)) + " ~ " + this.dateFormat.format(new Date((long) rangeEnd)));
		controller.tabsHolder.summaryText.setText(controller.activity.getString(R.string.sleep) + CalendarUtil.formatMinutes((int) (totalValue / duration)));
	}
}
