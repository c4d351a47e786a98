/*
 * Fills the region between a spline through a series' points and the vertical baseline. It reuses
 * what SplineSeries provides: the shared path field, the builder and buildSplinePath, with the
 * tension read from SPLINE_TENSION. After the curve is built the path is closed along the baseline
 * under the first and last points used. It is then filled, and when the Simple border style is set
 * the curve alone is also stroked.
 */
package com.soldario.aiCharts.series;

import android.graphics.Path;
import android.graphics.PointF;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.model.BorderStyle;

import java.util.List;

/**
 * Spline Area series.
 * 
 */
public class SplineAreaSeries extends SplineSeries {
	public final static Attribute<BorderStyle> BORDER_STYLE = AreaSeries.BORDER_STYLE;

	public SplineAreaSeries() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void draw(final PlotContext elem) {
		final Series series = elem.series;

		List<DataPoint> points = series.getPointList();
		if (points.size() <= 0) {
			return; // we can't render this series
		}

		int lastPoint = points.size() - 1;
		final int valueIndex = series.getStyle().valueIndex;

		final double min = elem.horizontalAxis.getScale().getMin();
		final double max = elem.horizontalAxis.getScale().getMax();

		// restore border style from series
		// ---------------------------------------------------------------------
		final BorderStyle borderStyle = series.getAttribute(BORDER_STYLE);
		final boolean simpleBorder = borderStyle == BorderStyle.Simple;

		int startIndex = findStartIndex(points, min, max, 0, lastPoint);
		int endIndex = findEndIndex(points, min, max, startIndex, lastPoint);

		// Widening the range by one point on each side, clamped to the list, lets the curve enter
		// and leave the visible range shaped by its neighbours; for a range 3..5 in a list of 10
		// points, points 2..6 are used.
		startIndex = Math.max(startIndex - 1, 0);
		endIndex = Math.min(endIndex + 1, points.size() - 1);

		// Convert data to pixel screen coordinates.
		final PointF tl = new PointF();
		int x = 0;
		final float[] values = new float[(endIndex - startIndex + 1) * 2];
		for (int i = startIndex; i <= endIndex; i++) {
			final DataPoint dp = points.get(i);
			elem.mapPoint(dp.getX(), dp.getValue(valueIndex), tl);
			values[x++] = tl.x;
			values[x++] = tl.y;
		}

		// create spline path
		path.rewind();
		float tension = series.getAttribute(SPLINE_TENSION);
		buildSplinePath(values, tension, path);

		Path outline = null; // stroke
		// The copy is taken before the baseline edges, so only the curve is stroked.
		if (simpleBorder) {
			outline = new Path(path);
		}
		// direct AND back
		elem.mapPoint(points.get(endIndex).getX(), elem.verticalAxis.getBaseline(), tl);
		path.lineTo(tl.x, tl.y);

		elem.mapPoint(points.get(startIndex).getX(), elem.verticalAxis.getBaseline(), tl);
		path.lineTo(tl.x, tl.y);
		path.close();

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
