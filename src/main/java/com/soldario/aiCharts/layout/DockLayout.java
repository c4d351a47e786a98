package com.soldario.aiCharts.layout;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * The DockLayout class implements the Arranger interface and arranges the
 * components in the container in such way that they provide 'Dock' action. The
 * component can be docked to all four sides of its parent; each docked
 * component reduces the area left for the following ones, in list order.
 */
final class DockLayout implements Arranger {
	/** The container owner. */
	private Container mOwner;

	/**
	 * Instantiates a new dock layout.
	 * 
	 * @param owner
	 *            The owner container for arranger.
	 */
	DockLayout(Container owner) {
		this.mOwner = owner;
	}

	@Override
	public final void arrange(final List<? extends Object> elements, final Rect bounds) {
		final int spacing = this.mOwner.mSpacing;
		// These are refreshed for every element, so each one measures against the remaining area.
		int width = bounds.width();
		int height = bounds.height();

		Rect updated = new Rect();
		Point requested = new Point();
		for (int i = 0, length = elements.size(); i < length; i++) {
			final DockableElement item = (DockableElement) elements.get(i);

			if (item.isVisible() && item.isActive()) {
				// Each docked element starts from the remaining area and is trimmed only on its
				// docking side.
				updated.set(bounds);

				width = bounds.width();
				height = bounds.height();
				requested.set(width, height);
				item.measure(requested);

				switch (item.getDock()) {
					case Left:
						// bounds is shrunk in place, so the caller's rectangle ends as the area
						// left over. For example, a Left element 50 wide with spacing 5 spans
						// 0..50, and the next element starts at 55.
						updated.right = bounds.left + requested.x;
						// decrease layout for next elements
						bounds.left += requested.x + spacing;
						break;

					case Top:
						updated.bottom = bounds.top + requested.y;
						// decrease layout for next elements
						bounds.top += requested.y + spacing;
						break;

					case Right:
						updated.left = bounds.right - requested.x;
						// decrease layout for next elements
						bounds.right -= requested.x + spacing;
						break;

					case Bottom:
						updated.top = bounds.bottom - requested.y;
						// decrease layout for next elements
						bounds.bottom -= requested.y + spacing;
						break;
				}

				item.arrange(updated);
			} else if (item.isVisible()) {
				// Visible but inactive elements keep their current bounds and take no space from
				// the others.
				requested.set(item.getBounds().width(), item.getBounds().height());
				item.measure(requested);
				item.arrange(item.getBounds());
			}
		}
	}

}
