/*
 * Checked exception carrying an integer error code alongside its message; getMessage appends the
 * code, so a message "upload failed" with code 5 reads "upload failed (error 5)".
 */
package com.ixdevia.iwan2.module.dfu;

/**
 * 异常类
 *
 */
public class DfuException extends Exception {
    private static final long serialVersionUID = -6901728550661937942L;

    private final int errorCode;

    public DfuException(final String message, final int errorCode) {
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
