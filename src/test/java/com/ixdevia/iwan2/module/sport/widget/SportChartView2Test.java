/*
 * Robolectric tests in landscape that open the sport screen on a tab with step data prepared by
 * SportStatsFragmentTest, then tap a chart at the x position of a chosen time. open prepares data
 * and flushes the main looper; tap sends a down/up pair at one point. The week test reads the
 * chart's middle text, while the day test draws the chart onto a bitmap canvas and inspects the
 * text Robolectric recorded.
 */
package com.ixdevia.iwan2.module.sport.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.chart.SportStatsFragmentTest;
import com.soldario.aiCharts.layout.Axis2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taps on the week and day charts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SportChartView2Test {

	/** The charts of the steps put by SportStatsFragmentTest, on this tab. */
	static ActivityController<SportActivity> open(int tab) throws Exception {
		SportStatsFragmentTest.putSteps();
		ActivityController<SportActivity> controller = SportStatsFragmentTest.open(tab);
		// Runs pending main-thread work so the charts have data and layout before their plot areas
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static void tap(View chart, float x, float y) {
		// Down and up at the same point 50 ms apart, with no move in between, so the chart sees a
		// tap.
		long now = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapOnADayShowsItsSteps() throws Exception {
		ActivityController<SportActivity> controller = open(R.id.tab_menu_week);
		SportActivity activity = controller.get();
		SportChartView2 chart = (SportChartView2) activity.findViewById(R.id.chart_week);
		Rect area = chart.plotArea.getArea();
		Axis2 scale = chart.mainSeries.getPrimaryAxis().getScale();
		// The scale maps a time to 0..1 across the axis; with the area's left at 40 and width 600,
		// a value of 0.5 gives x = 340.
		float x = (float) (area.left + scale.normalize(SportStatsFragmentTest.day(-1)) * area.width());
		tap(chart, x, area.centerY());

		// The tapped day's total is shown with the step unit appended and no space.
		assertEquals("1000" + activity.getString(R.string.sport_step), chart.middleText);
		controller.destroy();
	}

	@Test
	public void tapOnASlotOfTheDayShowsWhetherItWasAerobic() throws Exception {
		ActivityController<SportActivity> controller = open(R.id.tab_menu_day);
		SportActivity activity = controller.get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.panel_chart_day);
		SportChartView1 chart = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Several pages can be attached at once; the one whose tag matches the current item is
			// the visible page.
			if (pager.getCurrentItem() == (Integer) pager.getChildAt(i).getTag()) {
				chart = (SportChartView1) pager.getChildAt(i).findViewById(R.id.chart1);
			}
		}
		Rect area = chart.plotArea.getArea();
		Axis2 scale = chart.mainSeries.getPrimaryAxis().getScale();
		// Eight hours after the start of today, inside one slot of the day chart.
		float x = (float) (area.left + scale.normalize(SportStatsFragmentTest.day(0) + 8 * 3600000L) * area.width());
		tap(chart, x, area.centerY());
		// Drawing into a real canvas lets the shadow canvas record every text the chart painted
		// after the tap.
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);

		List<String> drawn = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		assertTrue(drawn.toString(), drawn.contains(activity.getString(R.string.sport_non_aerobic)));
		assertTrue(drawn.toString(), drawn.contains("15" + activity.getString(R.string.sport_m) + " 50" + activity.getString(R.string.sport_step)));
		controller.destroy();
	}
}
