package com.soldario.aiCharts.layout;

import android.graphics.Rect;

import com.soldario.aiCharts.model.ChartMode;

import java.util.List;

/**
 * The StackLayout class implements the Arranger interface and arranges the
 * charts of the parent container. The charts become stacked one above the
 * other one and the height is shared between them equally. When the owner
 * requests it, the horizontal plot areas of the cartesian charts are aligned
 * to a common range.
 */
final class StackLayout implements Arranger {
	/** The owner. */
	private Container mOwner;

	/**
	 * Instantiates a new stack layout.
	 * 
	 * @param owner
	 *            The owner.
	 */
	StackLayout(Container owner) {
		this.mOwner = owner;
	}

	@Override
	public final void arrange(final List<? extends Object> elements, final Rect bounds) {
		final Rect subset = new Rect(bounds);
		final int length = elements.size();

		if (length == 0) {
			return;
		}

		final int spacing = this.mOwner.mSpacing;

		// Each slot gets an equal integer height. For example, height 300 with spacing 10 and
		// three charts gives (300 - 20) / 3 = 93, leaving 1 pixel unused.
		final int hChart = (bounds.height() - (spacing * (length - 1))) / length;
		for (int i = 0; i < length; i++) {
			final Chart chart = (Chart) elements.get(i);

			subset.bottom = subset.top + hChart;

			// Hidden charts still keep their slot, so the visible ones do not grow.
			if (chart.isVisible()) {
				chart.arrange(subset);
			}

			subset.top += hChart + spacing;
		}

		// check if the ShareWith magic can be applied
		if (this.mOwner.mShareWidth && (elements.size() > 1)) {

			// calculate max area for search
			final Rect common = new Rect(0, 0, bounds.width(), bounds.height());
			final Rect area = new Rect();

			for (int i = 0; i < length; i++) {
				final Chart chart = (Chart) elements.get(i);

				// prepare the chart areas
				chart.prepare();

				if (chart.isVisible() && (chart.getMode() == ChartMode.Cartesian)) {
					// temporary copy work area rectangle
					area.set(chart.getArea());
					// Convert to chart-local coordinates so that charts at different vertical
					// positions can be compared.
					area.offset(-chart.getOffset().left, -chart.getOffset().top);

					// merge the head and tail chart
					common.left = Math.max(common.left, area.left);
					// Keep the intersection. Areas spanning 40..280 and 60..270 give a common
					// range of 60..270.
					common.right = Math.min(common.right, area.right);
				}
			}

			// apply the calculated 'common' rectangle to all of the plot areas
			for (int i = 0; i < length; i++) {
				final Chart plot = (Chart) elements.get(i);

				if (plot.isVisible() && (plot.getMode() == ChartMode.Cartesian)) {
					area.set(plot.getArea());

					// change the rect to respect the chart owns render offsets
					area.left = plot.getOffset().left + common.left;
					area.right = plot.getOffset().left + common.right;

					// Every visible cartesian plot area gets the same left and right edges,
					// shifted back by that chart's own offset.
					plot.place(area);
				}

			}
		}

		// clear rect, since the charts are not aware about parent location
		bounds.setEmpty();
	}
}
