/*
 * Device modes keyed by an int value; fromValue returns biz for any unknown value as well as for
 * 0.
 */
package com.ixdevia.iwan2.common.band;

public enum DeviceMode {
  biz(0), upgradeNordic(1), upgradeEfm(2), exercise(3);

  private int value;

  DeviceMode(int value) {
    this.value = value;
  }

  public static DeviceMode fromValue(int value) {
    for (DeviceMode m : DeviceMode.values()) {
      if (m.value == value) {
        return m;
      }
    }

    return biz;
  }

}
