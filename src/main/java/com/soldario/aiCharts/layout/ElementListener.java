/*
 * Keeps label elements' owner matched to list membership, attaching added ones, detaching removed
 * ones, then invalidating the container with 129.
 */
package com.soldario.aiCharts.layout;

final class ElementListener implements ChangeListener<LabelElement> {
	private Container mOwner;

	ElementListener(Container owner) {
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final LabelElement added, final LabelElement removed, final int location) {
		if (null != added) {
			added.setOwner(this.mOwner);
		}

		if (null != removed) {
			removed.setOwner(null);
		}

		this.mOwner.invalidate(129);
	}
}
