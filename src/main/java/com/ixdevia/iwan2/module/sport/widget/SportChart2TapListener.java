/*
 * Handles a single tap on SportChartView2. The tap x becomes a fraction of the plot area and then
 * an axis value. That value sets selectedX through nearestX and is also passed to findPoint on the
 * main series. When a point is found, the listener writes a date label chosen by the view's
 * chartMode and a step-count label into the view, then invalidates it.
 */
package com.ixdevia.iwan2.module.sport.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.LogUtil;

import java.text.SimpleDateFormat;

class SportChart2TapListener extends com.soldario.aiCharts.a_2 {

	final SportChartView2 view;

	SportChart2TapListener(final SportChartView2 owner, final ChartView c) {
		super(c);
		this.view = owner;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		LogUtil.info("onSingleTapUp");
		view.showTooltip = true;
		final Rect area = view.plotArea.getArea();
		final double x = (e.getX() - area.left) / area.width();
		view.selectedX = view.nearestX(view.mainSeries.getPrimaryAxis().getScale().denormalize(x));
		// findPoint gets the raw denormalized value, not the snapped selectedX, so the point
		// lookup does not depend on nearestX.
		DataPoint point = view.findPoint(view.mainSeries, view.mainSeries.getPrimaryAxis()
				.getScale().denormalize(x));
		if (point != null) {
			// Mode 1 shows the date, mode 2 adds the weekday, and mode 3 shows only the month
			// name. Any other mode leaves topText as it was.
			if (view.chartMode == 1) {
				view.topText = new SimpleDateFormat("yyyy/M/d").format(point
						.getX());
			}else if (view.chartMode == 2) {
				view.topText = new SimpleDateFormat("yyyy/M/d E").format(point
						.getX());
			} else if (view.chartMode == 3) {
				view.topText = new SimpleDateFormat("MMM").format(point.getX());
			}
			// The cast truncates the value, so 1234.7 steps shows as "1234" followed by the step
			// string.
			view.middleText = (int) point.getValue(0)
					+ view.getContext().getString(R.string.sport_step);
			view.invalidate();
		}
		return super.onSingleTapUp(e);
	}

}
