/*
 * Checked exception that carries an integer error code, readable through getErrorCode and appended
 * to the message, so "Failed" with code 5 reads "Failed (error 5)".
 */
package com.ixdevia.iwan2.module.dfu;

public class DfuErrorException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

	private final int errorCode;

	public DfuErrorException(String message, final int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return super.getMessage() + " (error " + errorCode + ")";
	}
}
