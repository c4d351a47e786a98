/*
 * Does for the week panel what the month listener does for its chart: on each range change it
 * shows the range dates, the average steps and a goal label. When the range start reaches the
 * earliest plotted point, it loads the 35 days before it from weekStats and appends them to the
 * week series through fillWeekChart.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.text.format.DateUtils;

import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.data.DailyStepEntry;
import com.ixdevia.iwan2.module.sport.widget.ChartSelectListener;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class WeekChartListener implements ChartSelectListener {
	final SportStatsFragment owner;
	// 记录上次的范围起点，以判断是否需要加载更早的数据
	double lastRangeStart;
	SimpleDateFormat dateFormat;
	Calendar calendar;
	
	WeekChartListener(SportStatsFragment owner) {
		this.owner = owner;
		dateFormat = new SimpleDateFormat("MMM d");
		calendar = Calendar.getInstance();
	}
	
	@Override
	public void onPointSelected(double startDate, double endDate, double total, int count) {
		owner.views.title.setText(dateFormat.format(new Date((long)startDate+DateUtils.DAY_IN_MILLIS)) + " ~ " + 
				dateFormat.format(new Date((long)endDate)));
		// 显示平均数
		int avg = (int) (total / count);
		// avg is the integer part of total / count, e.g. 35000 over 7 gives 5000, for which
		// setGoalText picks sport_aim_effective; a zero count yields infinity or NaN, cast to
		// Integer.MAX_VALUE or 0.
		owner.views.subtitle.setText(owner.activity.getString(R.string.sport_tip_count_header) + avg);
		// 显示标记
		owner.setGoalText(owner.views.weekPanel.label, avg);		
		// Older history is checked only when the range start differs from the last one seen.
		if (lastRangeStart != startDate) {
			lastRangeStart = startDate;
			calendar.setTimeInMillis((long)startDate);

			final List<DataPoint> points = owner.views.weekPanel.chart
					.getMainSeries().getPoints();
			if (points.size() > 0) {
				long firstTime = Long.MAX_VALUE;
				for (DataPoint p : points) {
					// Finds the smallest p.getX() value, which is compared below with the range start
					// in milliseconds.
					firstTime = firstTime > p.getX() ? (long) p.getX() : firstTime;
				}

				// 已到最早的点，需要加载更早的数据
				if (calendar.getTimeInMillis() <= firstTime) {
					// Queries the 35 days before the earliest loaded day, so no day is added twice.
					calendar.setTimeInMillis(firstTime);
					Date endDay = calendar.getTime();
					calendar.add(Calendar.DAY_OF_MONTH, -35);
					Date startDay = calendar.getTime();
					List<DailyStepEntry> entries = null;
					try {
						entries = owner.weekStats.loadHistory(startDay, endDay);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					owner.fillWeekChart(entries);
				}
			}
		}
	}
}
