/*
 * Plain holder of an offered firmware version with its address, md5 and explanation text.
 */
package com.ixdevia.iwan2.module.main;

/**
 * An upgrade offer handed to UpgradeHandler.
 */
class UpgradeMessage {
    int version;
    String address;
    String md5;
    String explanation;
}
