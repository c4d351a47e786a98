package com.ixdevia.iwan2.common.sync;

/**
 * Band firmware version parts as filled by BtDevDao.parseVersion, which defaults revision to
 * "000".
 */
public class FirmwareVersion {
    /** 1.0 */
    public String version;
    /** 10 */
    public int versionCode;
    /** 这个字段可能是空的 */
    public String revision;
}
