/*
 * Attaches each added series to the container and gives it the container's axis as secondary axis,
 * detaches removed series from both, then asks the container to lay out with 16.
 */
package com.soldario.aiCharts.layout;

final class PlotListener implements ChangeListener<Series> {
	private Container mOwner;

	PlotListener(Container owner) {
		super();
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final Series added, final Series removed, final int location) {
		if (null != added) {
			// attach series to parent container
			added.attachTo(this.mOwner);

			final Axis axis = this.mOwner.mAxis;
			added.setSecondaryAxis(axis);
		}

		if (null != removed) {
			removed.attachTo(null);
			removed.setSecondaryAxis(null);
		}

		this.mOwner.layout(16);
	}
}
