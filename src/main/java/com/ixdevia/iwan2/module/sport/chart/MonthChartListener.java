/*
 * Reacts to range changes on the day panel chart that the month tab fills, showing the dates and
 * average steps of the visible range and a goal label. When the range start moves to or before the
 * earliest plotted day, it loads 35 more days of history and appends them through fillMonthChart.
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

class MonthChartListener implements ChartSelectListener {
	final SportStatsFragment owner;
	double lastRangeStart;
	SimpleDateFormat dateFormat;
	Calendar calendar;
	
	MonthChartListener(SportStatsFragment owner) {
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
		// avg keeps the integer part of total / count, e.g. 42000 over 7 gives 6000; a count of
		// zero gives infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
		owner.views.subtitle.setText(owner.activity.getString(R.string.sport_tip_count_header)
				+ avg);
		
		// 显示标记
		owner.setGoalText(owner.views.dayPanel.label, avg);
		
		// Only a changed range start triggers the history check, so repeated callbacks for the
		// same range load nothing; lastRangeStart starts at 0.
		if (lastRangeStart != startDate) {
			lastRangeStart = startDate;
			calendar.setTimeInMillis((long)startDate);

			final List<DataPoint> points = owner.views.dayPanel.chart
					.getMainSeries().getPoints();
			if (points.size() > 0) {
				long firstTime = Long.MAX_VALUE;
				for (DataPoint p : points) {
					firstTime = firstTime > p.getX() ? (long) p.getX() : firstTime;
				}

				// 已到最早的点，需要加载更早的数据
				if (calendar.getTimeInMillis() <= firstTime) {
					// The window ends at the earliest loaded day and begins 35 days earlier, so no
					// day is added twice.
					calendar.setTimeInMillis(firstTime);
					Date endDay = calendar.getTime();
					
					calendar.add(Calendar.DAY_OF_MONTH, -35);
					Date startDay = calendar.getTime();
					
					List<DailyStepEntry> entries = null;
					try {
						entries = owner.monthStats.loadHistory(startDay, endDay);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					owner.fillMonthChart(entries);
				}
			}
		}
	}
}
