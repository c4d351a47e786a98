/*
 * Keeps the trend chart's title, average-sleep summary and loaded points in step with its visible
 * range. Every change rewrites both labels. When the start reaches or passes the earliest loaded
 * point, the 35 days before that point are fetched with monthlyReport's queryMonthlySleep and
 * handed to fillMonthPoints. The calendar and lastRangeStart fields carry over from one call to
 * the next.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.data.SleepDayRecord;
import com.ixdevia.iwan2.module.sleep.widget.ChartView3RangeListener;
import com.ixdevia.iwan2.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class WeekRangeHandler implements ChartView3RangeListener {
	final SleepChartFragment controller;
	SimpleDateFormat dateFormat;
	/**
	 * Begins at 0.0, so the first callback with a non-zero start runs the load check. An unchanged
	 * start skips it, so moving only the end never triggers a reload.
	 */
	double lastRangeStart;
	Calendar calendar;

	WeekRangeHandler(SleepChartFragment controller) {
		this.controller = controller;
		dateFormat = new SimpleDateFormat("MMM d");
		calendar = Calendar.getInstance();
	}

	@Override
	public void onRangeChanged(double rangeStart, double rangeEnd, double totalValue, int duration) {
		// The first label is one day past rangeStart, so a start at midnight on the 3rd shows the
		// 4th. The product 86,400,000 stays within int.
		controller.tabsHolder.titleText.setText(this.dateFormat.format(new Date((long) rangeStart + 1000 * 60 * 60 * 24)) + " ~ " + this.dateFormat.format(new Date((long) rangeEnd)));
		// For example, totalValue 2520 over duration 7 gives 360 minutes.
		controller.tabsHolder.summaryText.setText(controller.activity.getString(R.string.sleep) + CalendarUtil.formatMinutes((int) (totalValue / duration)));

		// chart 和 data列表需要同步
		if (lastRangeStart != rangeStart) {
			lastRangeStart = rangeStart;
			calendar.setTimeInMillis((long) rangeStart);
			java.util.List<DataPoint> points = controller.tabsHolder.trendHolder.trendSeries.getPoints();
			if (points.size() > 0) {
				long pointBegin = Long.MAX_VALUE;
				for (DataPoint point : points) {
					// Keeps the smallest x seen, so pointBegin ends as the earliest loaded time,
					// truncated to a long.
					pointBegin = pointBegin > point.getX() ? (long) point.getX() : pointBegin;
				}
				if (calendar.getTimeInMillis() <= pointBegin) {
					// 加载数据并填入到图表
					// The end is just before the earliest loaded day, so no day is added twice,
					// and the begin is 35 days before the end.
					calendar.setTimeInMillis(pointBegin - 1);
					// Example: an earliest point at 1 March 00:00 gives an end of 28 February
					// 23:59:59.999 and, outside leap years, a begin of 24 January at the same time
					// of day.
					Date end = calendar.getTime();
					calendar.add(Calendar.DAY_OF_MONTH, -35);

					Date begin = calendar.getTime();

					List<SleepDayRecord> records = null;
					try {
						// On an exception records stays null, and fillMonthPoints is still called
						// with null.
						records = controller.monthlyReport.queryMonthlySleep(begin, end);
					} catch (Exception e) {
						e.printStackTrace();
					}
					controller.fillMonthPoints(records);
				}
			}
		}
	}
}
