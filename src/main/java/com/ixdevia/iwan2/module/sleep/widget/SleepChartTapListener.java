/*
 * Handles a single tap on the sleep chart by mapping the tap's x position onto the main series
 * axis and picking the nearest point. If that point carries a SleepMonthAverage, its month name
 * and formatted average duration go into the chart view's title and subtitle; otherwise both are
 * cleared and nothing is selected, and the view is redrawn either way.
 */
package com.ixdevia.iwan2.module.sleep.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.module.sleep.data.SleepMonthAverage;
import com.ixdevia.iwan2.util.CalendarUtil;

import dolphin.tools.util.LogUtil;

import java.text.SimpleDateFormat;

class SleepChartTapListener extends com.soldario.aiCharts.a_2 {
	final SleepChartView4 chartView;

	SleepChartTapListener(SleepChartView4 chartView, ChartView area) {
		super(area);
		this.chartView = chartView;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LogUtil.info("onSingleTapUp");
		chartView.hasSelection = false;
		Rect area = chartView.area.getArea();
		// Tap x as a fraction of the plot width, e.g. a tap at x 150 over an area starting at 50
		// and 400 wide gives 0.25, which denormalize turns into an axis value.
		double ratio = (e.getX() - area.left) / area.width();
		
		DataPoint selectedPoint = chartView.findNearestPoint(chartView.mainSeries, chartView.mainSeries.getPrimaryAxis().getScale().denormalize(ratio));
		chartView.selectedTime = selectedPoint == null ? 0 : selectedPoint.getX();
		chartView.titleText = chartView.subtitleText = "";
		
		if (selectedPoint != null && selectedPoint.getTag() != null && selectedPoint.getTag() instanceof SleepMonthAverage) {
			chartView.hasSelection = true;
			SleepMonthAverage entry = (SleepMonthAverage) selectedPoint.getTag();
			chartView.titleText = new SimpleDateFormat("MMM").format(entry.date);
			chartView.subtitleText = CalendarUtil.formatDuration((int)entry.averageDuration);
		}

		chartView.invalidate();

		return super.onSingleTapUp(e);
	}
}
