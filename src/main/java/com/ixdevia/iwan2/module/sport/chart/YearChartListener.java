/*
 * Shows the visible month range of the year panel chart as year-and-month text, the integer
 * average of total over count, and a goal label; it loads no further data.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.text.format.DateUtils;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.widget.ChartSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class YearChartListener implements ChartSelectListener {
	final SportStatsFragment owner;
	SimpleDateFormat dateFormat;
	
	YearChartListener(SportStatsFragment owner) {
		this.owner = owner;
		// The localized year word is placed in the pattern between the year and the month.
		dateFormat = new SimpleDateFormat("yyyy" + owner.activity.getString(R.string.year) + " MMM");
	}
	
	@Override
	public void onPointSelected(double startDate, double endDate, double total, int count) {
		// The start is shown 31 days after startDate.
		owner.views.title.setText(dateFormat.format(new Date((long)startDate+DateUtils.DAY_IN_MILLIS*31)) + " ~ " + 
				dateFormat.format(new Date((long)endDate)));
		
		// 显示平均数
		int avg = (int) (total / count);
		owner.views.subtitle.setText(owner.activity.getString(R.string.sport_tip_count_header)
				+ avg);
		
		// 显示标记
		owner.setGoalText(owner.views.monthPanel.label, avg);
	}
}
