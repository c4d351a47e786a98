/*
 * Handles a single tap on a SleepChartView3. The tap's x is turned into an axis value, snapped to
 * the nearest main-series point, and the view's selection fields and tooltip texts are written
 * before the view is invalidated. A point tagged with a SleepDayRecord shows its date with
 * weekday, a formatted total duration and a start~end time range.
 */
package com.ixdevia.iwan2.module.sleep.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.sleep.data.SleepDayRecord;

import dolphin.tools.util.LogUtil;

import java.text.SimpleDateFormat;

class SleepChartView3Gesture extends com.soldario.aiCharts.a_2 {
	final SleepChartView3 chartView;

	SleepChartView3Gesture(final SleepChartView3 cv, final ChartView ui) {
		super(ui);
		chartView = cv;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LogUtil.info("onSingleTapUp");
		// Cleared first and texts emptied, so untagged points or an empty series remove the
		// tooltip.
		chartView.hasSelection = false;
		// 获取曲线透视图信息
		Rect areaRect = chartView.area.getArea();

		// 屏幕（点击处）X坐标和曲线透视图宽度的比，得到选择的时间线
		double nx = (e.getX() - areaRect.left) / areaRect.width();
		// A tap at x 340 in an area with left 40 and width 600 gives nx 0.5; selectedTime then
		// snaps to the found point's x.
		final DataPoint pp = chartView.findNearestPoint(chartView.mainSeries, chartView.mainSeries
				.getPrimaryAxis().getScale().denormalize(nx));
		chartView.selectedTime = pp == null ? 0.0D : pp.getX();

		chartView.titleText = chartView.subtitleText = chartView.timeText = "";

		if (pp != null && pp.getTag() != null && pp.getTag() instanceof SleepDayRecord) {
			chartView.hasSelection = true;
			SleepDayRecord record = (SleepDayRecord) pp.getTag();

			// Pattern yyyy/M/d E prints the date without zero padding, then the weekday.
			chartView.titleText = new SimpleDateFormat("yyyy/M/d E")
					.format(record.date);
			chartView.subtitleText = CalendarUtil.formatDuration(record.totalDuration);

			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			chartView.timeText = timeFormat.format(record.startTime) + "~"
					+ timeFormat.format(record.endTime);
		}

		// The redraw makes draw show or hide the tooltip.
		chartView.invalidate();
		return super.onSingleTapUp(e);
	}

}
