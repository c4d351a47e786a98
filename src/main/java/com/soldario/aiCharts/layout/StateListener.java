package com.soldario.aiCharts.layout;

/**
 * Invalidates the owner container whenever its state collection changes.
 */
final class StateListener implements ChangeListener<ElementState> {

	/** The holder. */
	private Container mOwner;

	/**
	 * Instantiates a new state listener.
	 * 
	 * @param owner
	 *            The owner.
	 */
	StateListener(Container owner) {
		this.mOwner = owner;
	}

	@Override
	public final void onChanged(final ElementState previous,
			final ElementState current, final int location) {
		// Every change invalidates the owner with the same flags, whatever item was added or
		// removed and at whatever index.
		this.mOwner.invalidate(512);
	}
}
