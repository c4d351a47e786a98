/*
 * Draws a series as a stepped line, with each pair of neighbouring points joined through a corner
 * point by two segments. draw walks the points in the index range found for the x axis scale's min
 * and max, carrying the previous pixel point in startPoint. For each pair it uses STEP_MODE,
 * STEP_THRESHOLD and SKIP_GAPS to decide whether the connector is drawn. When labels are shown
 * each point gets a circular region of radius POINT_SIZE, whether or not its connector is drawn.
 */
package com.soldario.aiCharts.series;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Element;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.SeriesStyle;

import java.util.List;

/**
 * Step line series.
 * 
 * 
 */
public class StepLineSeries extends ChartType {
    public final static Attribute<Boolean> INVERTED = Attribute.define("step_line-inverted", StepLineSeries.class,
            Boolean.class, Boolean.valueOf(false));

    /** Mode of drawing the steps between points */
    public final static Attribute<StepMode> STEP_MODE = SeriesAttributes.STEP_MODE;

    /** In auto mode the step is not drawn if the X distance between points exceeds this threshold */
    public final static Attribute<Double> STEP_THRESHOLD = SeriesAttributes.STEP_THRESHOLD;
    
    /** If set on a point, the step from this point to the next one is not drawn (when the mode is neither None nor Auto) */
    public final static Attribute<Boolean> SKIP_GAPS = SeriesAttributes.SKIP_GAPS;
    
    /**
     * Radius for drawing the point.
     */
    public final static Attribute<Integer> POINT_SIZE = SeriesAttributes.POINT_SIZE;

    private final ShapeBuilder builder;
    
    /** {@inheritDoc} */
    @Override
    protected void drawMarker(final Canvas canvas, final Rect rect, final Element template) {
        drawMarker(canvas, rect, template, marker, false);
    }
    
    /** Step line chart */
    public StepLineSeries() {
        super();
        
        builder = new ShapeBuilder();
    }

    /** {@inheritDoc} */
    @Override
    public void draw(final PlotContext elem) {
        final Series series = elem.series;
        final SeriesStyle style = series.getStyle();
        final List<DataPoint> points = elem.series.getPointList();
        if (points.size() <= 0) {
            return; // we can't render this series
        }

        final Boolean inverted = elem.series.getAttribute(INVERTED);
        final int valueIndex = style.valueIndex;
        final int lastPoint = points.size() - 1;

        final double min = elem.xAxis.getScale().getMin();
        final double max = elem.xAxis.getScale().getMax();

        final StepMode stepMode = series.getAttribute(STEP_MODE);
        final boolean global = stepMode != StepMode.None;
        final boolean auto = stepMode == StepMode.Auto;

        final double stepThreshold = series.getAttribute(STEP_THRESHOLD);
        final int pointSize = series.getAttribute(POINT_SIZE);
        
        final Path cache = new Path(); // region 
        
        // With Auto the threshold only applies when it is finite; an infinite threshold, like mode
        // None, turns the check off so every connector is drawn.
        final boolean stepEnabled = auto ? !Double.isInfinite(stepThreshold) : global;
        
        final int startIndex = findStartIndex(points, min, max, 0, lastPoint);
        final int endIndex = findEndIndex(points, min, max, startIndex, lastPoint);
        
        DataPoint last = points.get(startIndex);
        PointF startPoint = elem.toPoint(last.getX(), last.getValue(valueIndex));

        final PointF endPoint = new PointF();
        final PointF controlPoint = new PointF();

        builder.attach(elem);
        if (elem.showLabels) {
            cache.reset();
            cache.addCircle(startPoint.x, startPoint.y, pointSize, Path.Direction.CW);
            cache.close();
            elem.addPathRegion(cache, elem.bounds, last);
        }
        for (int i = startIndex + 1; i <= endIndex; i++) {
            // start is preserved in startPoint

            // add new point
            final DataPoint current = points.get(i);
            elem.mapPoint(current.getX(), current.getValue(valueIndex), endPoint);
            
            // add connector line
            // -------------------------------------------------------------
            final boolean stepIt = !stepEnabled
                    || (auto ? current.getX() - last.getX() <= stepThreshold : !last.getAttribute(SKIP_GAPS));

            // step line
            // -------------------------------------------------------------
            if (inverted) {
                elem.mapPoint(last.getX(), current.getValue(valueIndex), controlPoint);
            } else {
                elem.mapPoint(current.getX(), last.getValue(valueIndex), controlPoint);
            }

            if (stepIt) {
                // Both segments carry the earlier point last, so the step is tied to the point it
                // starts from.
                builder.addSegment(startPoint, controlPoint, last);
                builder.addSegment(controlPoint, endPoint, last);
            }

            if (elem.showLabels) {
                cache.reset();
                cache.addCircle(endPoint.x, endPoint.y, pointSize, Path.Direction.CW);
                cache.close();
                elem.addPathRegion(cache, elem.bounds, current);
            }

            // set copies the coordinates because endPoint is overwritten by the next mapPoint;
            // sharing the object would make each step start at its own end.
            startPoint.set(endPoint); // keep alive one point..
            last = current;
        }
        
        builder.detach();
    }

}
