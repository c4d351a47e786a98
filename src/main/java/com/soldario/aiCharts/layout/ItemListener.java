package com.soldario.aiCharts.layout;

final class ItemListener implements ChangeListener<Chart> {
	private Container mOwner;

	ItemListener(Container owner) {
		super();
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final Chart oldValue, final Chart newValue, final int location) {
		// The entering chart gets this container as owner, and the leaving chart is detached.
		if (null != oldValue) {
			oldValue.setOwner(mOwner);
		}

		if (null != newValue) {
			newValue.setOwner(null);
		}

		mOwner.invalidate(65);
	}
}
