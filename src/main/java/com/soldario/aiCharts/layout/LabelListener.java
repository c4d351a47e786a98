package com.soldario.aiCharts.layout;

/**
 * Attaches added legends to the owner container, detaches removed ones and
 * invalidates the owner.
 */
final class LabelListener implements ChangeListener<Legend> {

	/** The owner. */
	private Container mOwner;

	/**
	 * Instantiates a new label listener.
	 * 
	 * @param owner
	 *            The parent.
	 */
	LabelListener(Container owner) {
		super();
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final Legend added, final Legend removed, final int location) {
		// The first argument is the legend entering the list. Setting its owner also registers its
		// items listener on this container.
		if (null != added) {
			added.setOwner(mOwner);
		}

		if (null != removed) {
			removed.setOwner(null);
		}

		this.mOwner.invalidate(257);
	}
}
