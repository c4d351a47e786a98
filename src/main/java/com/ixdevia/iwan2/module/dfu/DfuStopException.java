/*
 * Checked exception type that declares no fields or constructors of its own.
 */
package com.ixdevia.iwan2.module.dfu;

/**
 * 停止异常
 *
 */
public class DfuStopException extends Exception {
    private static final long serialVersionUID = -6901728550661937942L;

}
