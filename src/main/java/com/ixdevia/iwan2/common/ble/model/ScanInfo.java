/*
 * Serializable holder for a single text string.
 */
package com.ixdevia.iwan2.common.ble.model;

import java.io.Serializable;

public class ScanInfo implements Serializable {
    public String text;
}
