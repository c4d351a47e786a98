package com.soldario.aiCharts.series;

import android.graphics.PointF;
import android.graphics.RectF;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Range;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.SeriesStyle;
import com.soldario.aiCharts.model.Anchor;

import java.util.List;

/**
 * Simple column or bar series.
 * 
 * 
 */
public class ColumnSeries extends ChartType {
	/** key string */
	public final static Attribute<String> KEY = ChartType.KEY;

	/** type how to draw point on the chart */
	public final static Attribute<Anchor> ANCHOR = ColumnAttributes.ANCHOR;

	private final ShapeBuilder builder;

	/** {@inheritDoc} */
	@Override
	public boolean isFilled() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isClosed() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isShifted() {
		return true;
	}

	/**
	 * Map {@link DataPoint} to the pixel point, {@link #ANCHOR} selects the value used for the Y coordinate.
	 * 
	 * @param elem
	 *            context
	 * @param dp
	 *            point
	 * @param vi
	 *            value index
	 * @param result
	 *            filled PointF
	 */
	@Override
	protected void computePoint(final PlotContext elem, final DataPoint dp, final int vi, final PointF result) {
		double y = 0.0;
		final double x = dp.getX();

		// The anchor picks the Y coordinate. With Center, a lower value of 2 and an upper value of
		// 6 give 4.
		final Anchor anchor = dp.getAttribute(ANCHOR);
		switch (anchor) {
			case Near:
				y = elem.getValue(dp, vi, true);
				break;
			case Center:
				y = (elem.getValue(dp, vi, true) + elem.getValue(dp, vi, false)) * 0.5;
				break;
			case Far:
				y = elem.getValue(dp, vi, false);
				break;
		}

		// shifted series move the point inside its bucket
		final double xm = isShifted() ? x + elem.getRange().getCenter() : x;

		// map value to the actual pixel
		elem.mapPoint(xm, y, result);
	}

	/** Column series. */
	public ColumnSeries() {
		super();

		this.builder = new ShapeBuilder();
	}

	/** {@inheritDoc} */
	@Override
	public void draw(final PlotContext elem) {
		// we have next useful properties:
		// - series style
		// - series attributes
		// - chart attributes
		// - radius, center
		// - range

		final Series series = elem.series;
		final Range range = elem.getRange();
		final SeriesStyle style = series.getStyle();
		final int index = style.valueIndex;
		final List<DataPoint> points = elem.series.getPointList();

		final int last = points.size() - 1;
		final double min = elem.horizontalAxis.getScale().getMin();
		final double max = elem.horizontalAxis.getScale().getMax();

		// Only columns whose X lies in the visible scale range are built.
		final int startIndex = findStartIndex(points, min, max, 0, last);
		final int endIndex = findEndIndex(points, min, max, startIndex, last);

		final RectF cache = new RectF();

		// Attached once for the whole loop; regions accumulate until detach.
		builder.attach(elem);

		// render columns
		for (int i = startIndex; i <= endIndex; i++) {
			final DataPoint dp = points.get(i);

			// map value to the Bucket
			final double start = dp.getX();
			final double top = elem.getValue(dp, index, false);
			final double bottom = elem.getValue(dp, index, true);
			// The column spans its bucket: x=3 with range -0.4..0.4 gives 2.6..3.4, running from
			// the upper value to the lower value.
			elem.mapRect(start + range.min, top, start + range.max, bottom, cache);
			if (elem.showLabels) {
				elem.addRegion(cache, dp);
			}

			builder.addRegion(cache, dp);
		}

		builder.detach();
	}
}
