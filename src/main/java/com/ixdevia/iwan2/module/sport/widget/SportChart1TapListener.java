/*
 * Handles a single tap on SportChartView1 by turning the tap position into an axis value, snapping
 * it with the view's nearestX, and filling the view's tooltip texts from the Sport record tagged
 * on the point that getSelectPoint returns. The listener keeps no state of its own. It writes
 * directly into the owner's fields (showTooltip, selectedX, topText, middleText, bottomText), and
 * selectedX is assigned before getSelectPoint is called.
 */
package com.ixdevia.iwan2.module.sport.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SportChart1TapListener extends com.soldario.aiCharts.a_2 {

	final SportChartView1 view;

	SportChart1TapListener(final SportChartView1 owner, final ChartView c) {
		super(c);

		this.view = owner;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		view.showTooltip = true;
		final Rect area = view.plotArea.getArea();
		// The tap is made relative to the plot area and turned into a fraction of its width. For
		// example, with left 40 and width 400, a tap at 240 gives 0.5, which the primary axis
		// scale then maps back to an axis value.
		final double x = (e.getX() - area.left) / area.width();
		view.selectedX = view.nearestX(view.mainSeries.getPrimaryAxis().getScale().denormalize(x));
		DataPoint point = view.getSelectPoint();
		if (point != null) {
			Sport source = (Sport) point.getTag();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			if (source == null) {
				view.topText = "";
				view.middleText = "";
				view.bottomText = "";
			} else {
				// Shows a fixed 15-minute window from the record's start time (15*60*1000 = 900000
				// ms), so a 09:30 start reads "09:30~09:45".
				view.topText = format.format(source.getStartTime())+"~"+format.format(new Date(source.getStartTime().getTime()+15*60*1000));
				view.middleText = view.getContext().getString(
						source.getAerobics() ? R.string.sport_aerobic
								: R.string.sport_non_aerobic);
				// The leading 15 is an int, so string concatenation turns it into the text "15"
				// before the resource strings and the step count are appended.
				view.bottomText = 15+view.getContext().getString(R.string.sport_m)
						+ " " +source.getStepCount()
						+ view.getContext().getString(R.string.sport_step);
				view.invalidate();
			}
		}
		return super.onSingleTapUp(e);
	}
}
