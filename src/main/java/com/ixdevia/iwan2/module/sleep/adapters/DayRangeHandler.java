package com.ixdevia.iwan2.module.sleep.adapters;

import com.soldario.aiCharts.layout.bh;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sleep.data.SleepDayRecord;
import com.ixdevia.iwan2.module.sleep.widget.ChartView2RangeListener;
import com.ixdevia.iwan2.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps the title and summary in step with the visible range, and loads more days into the week
 * chart once the range reaches its earliest loaded point.
 */
class DayRangeHandler implements ChartView2RangeListener {
	final SleepChartFragment controller;
	SimpleDateFormat dateFormat;
	double lastRangeStart;
	Calendar calendar;

	DayRangeHandler(SleepChartFragment controller) {
		this.controller = controller;
		dateFormat = new SimpleDateFormat("MMM d");
		calendar = Calendar.getInstance();
	}

	@Override
	public void onRangeChanged(double rangeStart, double rangeEnd, double totalValue, int duration) {
		// The title starts one day (86,400,000 ms, which fits in int) after rangeStart and ends at
		// rangeEnd.
		controller.chartViews.titleText.setText(this.dateFormat.format(new Date((long) rangeStart + 1000 * 60 * 60 * 24)) + " ~ " + this.dateFormat.format(new Date((long) rangeEnd)));
		// For example, totalValue 42 over duration 7 gives 360 minutes.
		controller.chartViews.summaryText.setText(controller.activity.getString(R.string.sleep) + CalendarUtil.formatMinutes((int) (totalValue * 60 / duration)));

		// chart 和 data列表需要同步
		if (lastRangeStart != rangeStart) {
			lastRangeStart = rangeStart;
			calendar.setTimeInMillis((long) rangeStart);
			java.util.List<bh> points = controller.chartViews.weekHolder.chart.getMainSeries().A();
			if (points.size() > 0) {
				// Long.MAX_VALUE lets any point lower it, so the loop ends with the smallest x
				// value.
				long pointBegin = Long.MAX_VALUE;
				for (bh point : points) {
					pointBegin = pointBegin > point.a() ? (long) point.a() : pointBegin;
				}
				// Reload only when the visible start is at or before the earliest loaded point.
				if (calendar.getTimeInMillis() <= pointBegin) {
					// 加载数据并填入到图表
					calendar.add(Calendar.DAY_OF_MONTH, 5);
					CalendarUtil.normalize(calendar);
					Date end = calendar.getTime();
					// The end is 5 days after the start (after normalize), and the begin is 35
					// days before the end. For example, start Jun 10 gives end Jun 15 and begin
					// May 11.
					calendar.add(Calendar.DAY_OF_MONTH, -35);

					Date begin = calendar.getTime();

					// If the query throws, fillWeekPoints receives null.
					List<SleepDayRecord> records = null;
					try {
						records = controller.dayDataSource.query(begin, end);
					} catch (Exception e) {
						e.printStackTrace();
					}
					controller.fillWeekPoints(records);
				}
			}
		}
	}
}
