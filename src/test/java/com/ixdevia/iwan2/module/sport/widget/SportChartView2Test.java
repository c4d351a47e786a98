/*
 * Taps the landscape week chart on yesterday's position and checks the text it then shows in its
 * middle. It reuses SportStatsFragmentTest to write the rows and open the week tab. It computes
 * the tap's x from the chart's own plot area and axis scale, so the test does not depend on screen
 * size.
 */
package com.ixdevia.iwan2.module.sport.widget;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.chart.SportStatsFragmentTest;
import com.soldario.aiCharts.layout.Axis2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tap on the week chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SportChartView2Test {

	@Test
	public void tapOnADayShowsItsSteps() throws Exception {
		// Yesterday holds a single row of 1000 steps.
		SportStatsFragmentTest.putSteps();
		ActivityController<SportActivity> controller = SportStatsFragmentTest.open(R.id.tab_menu_week);
		SportActivity activity = controller.get();
		// Runs pending main-thread work so the chart has its layout and series before its area is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		SportChartView2 chart = (SportChartView2) activity.findViewById(R.id.chart_week);
		Rect area = chart.plotArea.getArea();
		Axis2 scale = chart.mainSeries.getPrimaryAxis().getScale();
		// The axis scale maps yesterday's midnight to a fraction of the axis, and the plot area
		// turns that into pixels. With left 40, width 600 and a fraction of 0.5, x is 340.
		float x = (float) (area.left + scale.normalize(SportStatsFragmentTest.day(-1)) * area.width());

		long now = SystemClock.uptimeMillis();
		// A down then an up 50 ms later at the same point, at the plot's vertical middle, makes a
		// tap.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, area.centerY(), 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, area.centerY(), 0));

		// The middle text is the day's step count followed by the step unit string.
		assertEquals("1000" + activity.getString(R.string.sport_step), chart.middleText);
		// There is no @After here, so the test destroys its own controller.
		controller.destroy();
	}
}
