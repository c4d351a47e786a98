/*
 * Fills the region between a series line and the vertical baseline. draw maps the points in the
 * index range found for the horizontal scale's min and max to pixels and joins them with straight
 * segments. It then drops to the baseline under the last and first of them and closes the shape.
 * The path goes to a ShapeBuilder that is attached to the context only for those drawing calls.
 */
package com.soldario.aiCharts.series;

import android.graphics.Path;
import android.graphics.PointF;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.SeriesStyle;
import com.soldario.aiCharts.model.BorderStyle;

import java.util.List;

/**
 * Single area series with some attributes to format.
 * 
 */
public class AreaSeries extends ChartType {
	/** Border style */
	public final static Attribute<BorderStyle> BORDER_STYLE = Attribute.define("border-style", AreaSeries.class,
			BorderStyle.class, BorderStyle.All);

	private final ShapeBuilder builder = new ShapeBuilder();

	/** {@inheritDoc} */
	@Override
	public boolean isFilled() {
		return true;
	}

	/**
	 * Default constructor.
	 */
	public AreaSeries() {
		super();
	}

	/** {@inheritDoc} */
	@SuppressWarnings("null")
	@Override
	public void draw(final PlotContext elem) {
		// prepare..
		final Series series = elem.series;
		final SeriesStyle style = series.getStyle();
		final int index = style.valueIndex;

		List<DataPoint> points = series.getPointList();
		// An area needs at least two points; with one or none nothing is drawn.
		if (points.size() <= 1) {
			return; // we can't render this series
		}

		int lastPoint = points.size() - 1;
		final double min = elem.horizontalAxis.getScale().getMin();
		final double max = elem.horizontalAxis.getScale().getMax();
		final double baseline = elem.verticalAxis.getBaseline();

		int startIndex = findStartIndex(points, min, max, 0, lastPoint);
		int endIndex = findEndIndex(points, min, max, startIndex, lastPoint);

		// restore border style from series
		// ---------------------------------------------------------------------
		final BorderStyle borderStyle = series.getAttribute(BORDER_STYLE);
		final boolean simpleBorder = borderStyle == BorderStyle.Simple;

		// build path
		// ---------------------------------------------------------------------
		Path path = new Path();
		Path outline = null; // stroke
		PointF tl = new PointF();
		// lastDP holds the first point in range and endDP the last; both are needed after the loop
		// to place the two baseline corners.
		DataPoint lastDP = points.get(startIndex);
		DataPoint endDP = points.get(endIndex);
		for (int i = startIndex; i <= endIndex; i++) {
			final DataPoint dp = points.get(i);
			elem.mapPoint(dp.getX(), dp.getValue(index), tl);
			if (i == startIndex) {
				path.moveTo(tl.x, tl.y);
			} else {
				path.lineTo(tl.x, tl.y);
			}
		}

		// The outline is copied before the baseline edges are added, so with the Simple border
		// only the data line is stroked, not the sides or the bottom.
		if (simpleBorder) {
			outline = new Path(path);
		}

		// For points (1,5), (2,7), (3,4) and baseline 0 the path runs (1,5), (2,7), (3,4), then
		// (3,0), (1,0), and close returns to (1,5).
		elem.mapPoint(endDP.getX(), baseline, tl);
		path.lineTo(tl.x, tl.y);
		elem.mapPoint(lastDP.getX(), baseline, tl);
		path.lineTo(tl.x, tl.y);
		path.close();

		// ---------------------------------------------------------------------
		if (elem.showLabels) {
			// add complex region for this area
			elem.addPathRegion(path, elem.bounds, series);
		}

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
