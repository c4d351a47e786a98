/*
 * Fills the region between a stepped line and the vertical baseline. draw walks the points in the
 * visible index range and joins each pair with a horizontal and a vertical segment, in an order
 * set by INVERTED. It then drops to the baseline under the last point, returns under the first and
 * closes the path. The path is registered as a label region when labels are shown and then filled;
 * with the Simple border style the stepped line alone is also stroked.
 */
package com.soldario.aiCharts.series;

import android.graphics.Path;
import android.graphics.PointF;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.model.BorderStyle;

import java.util.List;

/**
 * Stepped area series. Use {@link #INVERTED} to change the way of drawing steps.
 * 
 * 
 */
public class StepAreaSeries extends ChartType {
    /** Invert area series, by default first horizontal line is drawn and then vertical */
    public final static Attribute<Boolean> INVERTED = StepLineSeries.INVERTED;

    /** Border style */
    public final static Attribute<BorderStyle> BORDER_STYLE = AreaSeries.BORDER_STYLE;

    private final ShapeBuilder builder;
    
    /** {@inheritDoc} */
    @Override
    public boolean isFilled() {
        return true;
    }

    /** Step area series chart */
    public StepAreaSeries() {
        super();
        
        builder = new ShapeBuilder();

    }

    /** {@inheritDoc} */
    @Override
    public void draw(final PlotContext elem) {
        final Series series = elem.series;
        final List<DataPoint> points = elem.series.getPointList();
        // A single point still passes this check; its path then has no width.
        if (points.size() <= 0) {
            return; // we can't render this series
        }

        final boolean inverted = elem.series.getAttribute(INVERTED);
        final int valueIndex = series.getStyle().valueIndex;
        final int lastPoint = points.size() - 1;

        final double min = elem.horizontalAxis.getScale().getMin();
        final double max = elem.horizontalAxis.getScale().getMax();
        final double baseline = elem.verticalAxis.getBaseline();

        final int startIndex = findStartIndex(points, min, max, 0, lastPoint);
        final int endIndex = findEndIndex(points, min, max, startIndex, lastPoint);

        // restore border style from series
        // ---------------------------------------------------------------------
        final BorderStyle borderStyle = series.getAttribute(BORDER_STYLE);
        final boolean simpleBorder = borderStyle == BorderStyle.Simple;

        // build path
        final Path path = new Path();
        Path outline = null; // stroke
        final PointF tl = new PointF(); // cached point

        DataPoint current = points.get(startIndex);
        elem.mapPoint(current.getX(), current.getValue(valueIndex), tl);

        path.moveTo(tl.x, tl.y);
        // Each step goes from the previous point to a corner and then to the current point. For
        // (1,5) followed by (3,8) the normal order gives corner (3,5), a horizontal then a
        // vertical run; inverted gives corner (1,8), vertical then horizontal.
        for (int i = startIndex + 1; i <= endIndex; i++) {
            final DataPoint last = current;
            current = points.get(i);

            if (inverted) {
                elem.mapPoint(last.getX(), current.getValue(valueIndex), tl);
                path.lineTo(tl.x, tl.y);
            } else {
                elem.mapPoint(current.getX(), last.getValue(valueIndex), tl);
                path.lineTo(tl.x, tl.y);
            }

            elem.mapPoint(current.getX(), current.getValue(valueIndex), tl);
            path.lineTo(tl.x, tl.y);
        }

        // Copied before the baseline edges, so a Simple border strokes only the steps.
        if (simpleBorder) {
            outline = new Path(path);
        }

        // last line down
        elem.mapPoint(points.get(endIndex).getX(), baseline, tl);
        path.lineTo(tl.x, tl.y);

        // and return to start
        elem.mapPoint(points.get(startIndex).getX(), baseline, tl);
        path.lineTo(tl.x, tl.y);
        path.close();

        // ---------------------------------------------------------------------
        if (elem.showLabels) {
            // add complex region for this area
            elem.addPathRegion(path, elem.bounds, series);
        }

        // The builder is attached only for the fill and stroke calls and detached right after
        // them.
        builder.attach(elem);

        if (outline == null) {
            builder.fill(path, series);
        } else {
            builder.fillArea(path, series);
            builder.stroke(outline, series);
        }

        builder.detach();

    }
}
