package com.soldario.aiCharts.layout;

final class PlotListener implements ChangeListener<Series> {
	private Container mOwner;

	PlotListener(Container owner) {
		super();
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final Series oldValue, final Series newValue, final int location) {
		// An entering series is attached and takes the owner's current axis as its secondary axis.
		// A leaving series loses both.
		if (null != oldValue) {
			// attach series to parent container
			oldValue.attachTo(this.mOwner);

			final Axis axis = this.mOwner.mAxis;
			oldValue.setSecondaryAxis(axis);
		}

		if (null != newValue) {
			newValue.attachTo(null);
			newValue.setSecondaryAxis(null);
		}

		this.mOwner.layout(16);
	}
}
