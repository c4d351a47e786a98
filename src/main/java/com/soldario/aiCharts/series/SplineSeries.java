/*
 * Draws a series as a smooth curve through its mapped points. draw converts the points in the
 * visible index range, widened by one neighbour on each side, into a flat array of pixel x,y
 * pairs. When labels are shown it adds a circular region around each point. It then rebuilds the
 * reusable path with buildSplinePath and passes it to the builder's outline. The static path
 * builder and the protected path and builder fields are also used by SplineAreaSeries, which fills
 * the curve.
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
 * Spline series.
 * 
 */
public class SplineSeries extends ChartType {
	/** Radius for drawing the point. */
	public final static Attribute<Integer> POINT_SIZE = SeriesAttributes.POINT_SIZE;
	/** Adjust tension of the spline. */
	public final static Attribute<Float> SPLINE_TENSION = Attribute.define("spline_tension", SplineSeries.class, Float.class,
			Float.valueOf(1.0f));

	protected ShapeBuilder builder = new ShapeBuilder();
	protected final Path path = new Path();

	/**
	 * Appends one cubic Bezier for each pair of neighbouring points. With nonzero tension the
	 * first control point is P[i-1] + (P[i] - P[i-2]) / (6 × tension) and the second is P[i] -
	 * (P[i+1] - P[i-1]) / (6 × tension). At either end the missing neighbour is replaced by the
	 * segment's own start or end point. values must hold at least one x,y pair. For tension 1 and
	 * points (0,0), (10,10), (20,0) the first segment gets control points (1.67,1.67) and
	 * (6.67,10).
	 */
	protected static void buildSplinePath(final float[] values, final float tension, Path path) {
		final float xySpread = 1.0f; // smoothness
		final float tensionFactor = 6 * tension;

		// Zero tension would make tensionFactor zero, so the multiplier falls back to 1 instead of
		// dividing by zero.
		final float controlPointMultiplier = tension == 0.0f ? 1.0f : 1.0f / tensionFactor;
		final int count = values.length / 2; // x.y pairs

		path.moveTo(values[0], values[1]);
		for (int i = 1; i <= count - 1; i++) {
			final int i2 = i * 2, i3 = i2 - 2, i4 = i3 - 2, i5 = i2 + 2;
			final int i4x2 = i == 1 ? i3 : i4; // previous point duplicated for 2nd point
			final int i5x2 = i == count - 1 ? i2 : i5; // next point duplicated for last point

			// compute new control points
			final float cx1 = (tensionFactor * values[i3] + xySpread * (values[i2] - values[i4x2])) * controlPointMultiplier;
			final float cy1 = (tensionFactor * values[i3 + 1] + xySpread * (values[i2 + 1] - values[i4x2 + 1])) * controlPointMultiplier;
			final float cx2 = (tensionFactor * values[i2] - xySpread * (values[i5x2] - values[i3])) * controlPointMultiplier;
			final float cy2 = (tensionFactor * values[i2 + 1] - xySpread * (values[i5x2 + 1] - values[i3 + 1])) * controlPointMultiplier;

			// draw spline
			path.cubicTo(cx1, cy1, cx2, cy2, values[i2], values[i2 + 1]);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void drawMarker(final Canvas canvas, final Rect rect, final Element template) {
		drawMarker(canvas, rect, template, marker, false);
	}

	/** {@inheritDoc} */
	@Override
	public void draw(final PlotContext elem) {
		final Series series = elem.series;
		final SeriesStyle style = series.getStyle();
		final int valueIndex = style.valueIndex;
		List<DataPoint> points = series.getPointList();
		if (points.size() <= 0) {
			return; // we can't render this series
		}

		final int pointSize = series.getAttribute(POINT_SIZE);
		final Path cache = new Path(); // region
		final int lastPoint = points.size() - 1;

		final double min = elem.horizontalAxis.getScale().getMin();
		final double max = elem.horizontalAxis.getScale().getMax();

		int startIndex = findStartIndex(points, min, max, 0, lastPoint);
		int endIndex = findEndIndex(points, min, max, startIndex, lastPoint);

		startIndex = Math.max(startIndex - 1, 0);
		endIndex = Math.min(endIndex + 1, points.size() - 1);

		// Convert data to pixel screen coordinates.
		final PointF tl = new PointF();
		int x = 0;
		final float[] values = new float[(endIndex - startIndex + 1) * 2];
		for (int i = startIndex; i <= endIndex; i++) {
			final DataPoint dp = points.get(i);

			elem.mapPoint(dp.getX(), dp.getValue(valueIndex), tl);

			// cumulate values
			values[x++] = tl.x;
			values[x++] = tl.y;

			// Regions are added over the widened range, so the neighbours just outside the scale
			// get one too.
			if (elem.showLabels) {
				cache.reset();
				cache.addCircle(tl.x, tl.y, pointSize, Path.Direction.CW);
				cache.close();
				elem.addPathRegion(cache, elem.bounds, dp);
			}
		}

		path.rewind();
		final float tension = series.getAttribute(SPLINE_TENSION);
		buildSplinePath(values, tension, path);

		builder.attach(elem);
		builder.outline(path, series);
		builder.detach();
	}
}
