/*
 * Gesture listener for ChartView: it claims every touch at the down event, turns drag distance
 * into a share of each area's plot width to scroll the axes, and maps a tap to the view's click.
 */
package com.soldario.aiCharts;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soldario.aiCharts.layout.Chart;

/**
 * The gestures of a chart view: a drag moves the visible window of every area's x axis, and a
 * tap clicks the view.
 */
public class a_2 extends GestureDetector.SimpleOnGestureListener {
    protected final ChartView view;

    public a_2(ChartView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes ChartView report the down as handled, so the view keeps receiving
        // the move and up events of the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        for (Chart area : this.view.getAreas()) {
            // Areas that have no width yet are skipped, which keeps the division finite.
            if (area.getArea().width() > 0) {
                // distanceX is the number of pixels moved since the last event, positive for a
                // drag to the left; e.g. 50 px over a 200 px wide area passes a share of 0.25.
                area.getPrimaryAxis().scroll(distanceX / area.getArea().width());
            }
        }
        // Invalidated once after all axes have moved, so the chart redraws with the new windows.
        this.view.invalidate();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return this.view.performClick();
    }
}
