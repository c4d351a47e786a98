/*
 * Gives each added chart the container as owner, clears the owner of a removed one, then
 * invalidates the container with 65.
 */
package com.soldario.aiCharts.layout;

final class ItemListener implements ChangeListener<Chart> {
	private Container mOwner;

	ItemListener(Container owner) {
		super();
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final Chart added, final Chart removed, final int location) {
		if (null != added) {
			added.setOwner(mOwner);
		}

		if (null != removed) {
			removed.setOwner(null);
		}

		mOwner.invalidate(65);
	}
}
