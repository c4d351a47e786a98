package com.soldario.aiCharts.layout;

final class ElementListener implements ChangeListener<LabelElement> {
	private Container mOwner;

	ElementListener(Container owner) {
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final LabelElement previous, final LabelElement current, final int location) {
		if (null != previous) {
			previous.setOwner(this.mOwner);
		}

		if (null != current) {
			current.setOwner(null);
		}

		this.mOwner.invalidate(129);
	}
}
