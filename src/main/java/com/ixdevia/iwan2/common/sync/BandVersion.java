/*
 * Holds the parts of a parsed firmware version string.
 */
package com.ixdevia.iwan2.common.sync;

public class BandVersion {
    /** 1.0 */
    public String version;
    /** 10 */
    public int versionCode;
    /** 这个字段可能是空的 */
    public String revision;
}
