package com.soldario.aiCharts.series;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.soldario.aiCharts.layout.Axis2;
import com.soldario.aiCharts.layout.ChartType;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Range;
import com.soldario.aiCharts.layout.SeriesStyle;
import com.soldario.aiCharts.model.ChartMode;

/**
 * Polar chart.
 * <P>
 * By default the {@link DataPoint#getX()} property is mapped to the {@link ChartType#getRange buckets}.
 * <P>
 * By default the {@link DataPoint#getValue(int)} property is mapped to radius from the center.
 * 
 * 
 */
public class PolarSeries extends ChartType {
	private final ShapeBuilder builder;

	/** {@inheritDoc} */
	@Override
	public ChartMode getChartMode() {
		return ChartMode.Polar;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isShifted() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isFilled() {
		return true;
	}

	/** Polar series */
	public PolarSeries() {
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
		final Axis2 verticalAxis = elem.verticalAxis.getScale();
		final Axis2 horizontalAxis = elem.horizontalAxis.getScale();
		final SeriesStyle style = elem.series.getStyle();
		final int index = style.valueIndex;

		final Range range = elem.getRange();

		final int cx = elem.bounds.centerX();
		final int cy = elem.bounds.centerY();
		// The radius is half the smaller side, so the circle fits the bounds: 300x200 gives 100.
		final int radius = Math.min(elem.bounds.width(), elem.bounds.height()) / 2;
		final Rect cache = new Rect();
		final Path path = new Path();

		for (DataPoint dp : elem.series.getPointList()) {
			// The normalized value scales the radius: 0.5 with radius 100 gives a wedge of radius
			// 50.
			final double value = verticalAxis.normalize(dp.getValue(index)); // here we should pay attention to baseline

			// map value to the Bucket
			final double bucketStart = horizontalAxis.normalize(dp.getX() + range.min);
			final double bucketEnd = horizontalAxis.normalize(dp.getX() + range.max);

			final int r = (int) (value * radius);
			final float start = (float) (bucketStart * 360);
			cache.set(cx - r, cy - r, cx + r, cy + r);

			// feed path with data
			path.reset();
			path.moveTo(cx, cy);
			// The sweep is the end angle minus the start angle. The wedge starts and ends at the
			// center.
			path.addArc(new RectF(cache), start, (float) (bucketEnd * 360) - start);
			path.lineTo(cx, cy);
			path.close();

			// ---------------------------------------------------------------------
			if (elem.showLabels) {
				elem.addPathRegion(path, cache, dp);
			}

			// Attach and detach happen per point because each wedge is filled with its own point's
			// style.
			builder.attach(elem);
			builder.fill(path, dp);
			builder.detach();
		}
	}
}
