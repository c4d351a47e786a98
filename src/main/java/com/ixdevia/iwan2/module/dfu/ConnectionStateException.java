/*
 * Checked exception that carries a connection state and appends it to the message, so "Lost" with
 * state 0 reads "Lost (connection state: 0)".
 */
package com.ixdevia.iwan2.module.dfu;

public class ConnectionStateException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

	private final int connectionState;

	public ConnectionStateException(String message, final int connectionState) {
		super(message);
		this.connectionState = connectionState;
	}

	@Override
	public String getMessage() {
		return super.getMessage() + " (connection state: " + connectionState + ")";
	}
}
