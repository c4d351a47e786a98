package com.soldario.aiCharts.series;

import android.graphics.Path;
import android.graphics.PointF;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.SeriesStyle;

import java.util.List;

/**
 * Renders band chart: the filled area between the upper and the lower values of the points.
 * 
 */
public class BandSeries extends ChartType {
	/** key string */
	public static final Attribute<String> KEY = ChartType.KEY;

	private final ShapeBuilder builder;

	// ---------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public boolean isClosed() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isFilled() {
		return true;
	}

	/** Band series. */
	public BandSeries() {
		super();

		builder = new ShapeBuilder();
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
		final SeriesStyle style = series.getStyle();

		final List<DataPoint> points = series.getPointList();
		final int valueIndex = style.valueIndex;

		// A band needs at least two points. All points are drawn, not only the visible ones.
		if (points.size() <= 1) {
			return; // nothing to draw
		}

		final Path path = new Path();
		// create points to draw:
		final PointF[] top = new PointF[points.size()];
		final PointF[] bottom = new PointF[points.size()];

		for (int i = 0; i < points.size(); i++) {
			final DataPoint dp = points.get(i);
			// The flag picks the lower value (true) or the upper value (false), as in ColumnSeries
			// Near/Far.
			top[i] = elem.toPoint(dp.getX(), elem.getValue(dp, valueIndex, false));
			bottom[i] = elem.toPoint(dp.getX(), elem.getValue(dp, valueIndex, true));
		}

		path.moveTo(top[0].x, top[0].y);

		for (int i = 1; i < top.length; i++) {
			path.lineTo(top[i].x, top[i].y);
		}

		// return
		for (int i = top.length - 1; i >= 0; i--) {
			path.lineTo(bottom[i].x, bottom[i].y);
		}

		path.close();

		builder.attach(elem);
		builder.fill(path, series);
		builder.detach();
	}

}
