/*
 * Builds a chart container from an optional XML definition and drives it through the view's
 * lifecycle. Layout arranges the areas inside the padded bounds, and drawing paints them within
 * those same bounds. Touches go to a gesture detector whose a_2 listener scrolls the areas' x axes
 * and redraws. getAreas and getSeries pass straight through to the container.
 */
package com.soldario.aiCharts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixdevia.iwan2.R;
import com.soldario.aiCharts.layout.Chart;
import com.soldario.aiCharts.layout.Container;
import com.soldario.aiCharts.layout.NamedList;
import com.soldario.aiCharts.layout.Series;

/**
 * A view that draws a chart: areas with their axes, and series as bars and lines. The areas and
 * series come from the XML resource named by the view's chart attribute. Dragging moves the
 * visible window of the x axes; see {@link a_2}.
 */
public class ChartView extends View {
    private final Container chart = new Container(this);
    private final Rect bounds = new Rect();
    private GestureDetector gestureDetector;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        // A missing attribute gives 0, which leaves the container empty.
        final int definition = a.getResourceId(R.styleable.ChartView_chart, 0);
        a.recycle();
        if (definition != 0) {
            try {
                this.chart.load(getResources(), getResources().getXml(definition));
            } catch (Exception e) {
                // Any failure while loading the XML comes out as an IllegalArgumentException, so a
                // bad definition stops the view from being inflated.
                throw new IllegalArgumentException("Bad chart definition", e);
            }
        }
        // Installed by every constructor; a caller can swap in another a_2 through
        // setGestureDetector.
        setGestureDetector(new a_2(this));
    }

    public Container getChart() {
        return this.chart;
    }

    public NamedList<Chart> getAreas() {
        return this.chart.getCharts();
    }

    public NamedList<Series> getSeries() {
        return this.chart.getSeries();
    }

    public void setGestureDetector(a_2 listener) {
        this.gestureDetector = new GestureDetector(getContext(), listener);
    }

    private Rect contentBounds() {
        // One Rect is reused on every call, so the result is only valid until the next call and
        // must not be kept.
        this.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        return this.bounds;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the plot areas are known before the first draw
        this.chart.arrange(contentBounds());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws inside the padded bounds, the same ones onLayout arranged with.
        this.chart.draw(canvas, contentBounds());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles only the events the detector leaves unhandled.
        return this.gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
