/*
 * Gives a base time in epoch millis, computed in a zero-offset zone: the date set below for most
 * models, and 0 (the cleared calendar's epoch) for FITBANDF4.
 */
package com.ixdevia.iwan2.common.band;

import com.ixdevia.iwan2.common.ble.gatt.AppConfig;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {
  public static TimeZone timeZone = TimeZone.getTimeZone("Etc/GMT/0");

  public static long getBaseTimeMillis() {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(timeZone);
    c.clear();
    if (BandModel.FITBANDF4 != AppConfig.bandModel) {
      c.set(2010, 0, 1);
    }
    return c.getTimeInMillis();
  }
}
