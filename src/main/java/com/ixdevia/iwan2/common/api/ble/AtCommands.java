/*
 * Builds ASCII AT commands ending in CR LF and queues them as writes to the 190a service's write
 * characteristic through BleCommandSender. The command text is used both as the queue item's name
 * and, through getBytes, as its payload. Most setters go through sendRaw and get the default
 * priority of 500 with no timeout or flags; the rest choose their own priority, timeout or flags
 * through the longer overloads. A few commands read the shared AppConfig.bandModel and deviceMode
 * to change their text or to skip sending, and the time setters write the shared
 * GattTimeSettings.zoneEnabled flag.
 */
package com.ixdevia.iwan2.common.api.ble;

import android.content.Context;

import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.ble.model.gatt.GattTimeSettings;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class AtCommands {

  public static final UUID SERVICE_UUID = UUID.fromString("0000190a-0000-1000-8000-00805f9b34fb");
  public static final UUID WRITE_UUID = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
  public static final UUID NOTIFY_UUID = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");

  /**
   * This resolves to the overload that takes only a timeout, here null, so the item gets priority
   * 500 and its timeout and flags are left untouched.
   */
  private static void sendRaw(Context context, String command, BleCallback... filters) {
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, command, null, filters);
  }

  public static void sendYo(Context context, BleCallback... filters) {
    // Uses priority Integer.MAX_VALUE and a 1000 ms timeout; AncsCommands sends this before every
    // notification packet.
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+YO\r\n", Integer.MAX_VALUE, 1000,
        filters);
  }

  public static void sendBond(Context context, BleCallback... filters) {
    // Uses the default priority of 500 with a 1500 ms timeout.
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+BOND\r\n", 1500, filters);
  }

  public static void sendVersion(Context context, BleCallback... filters) {
    // On FITBANDF4 nothing is queued unless the device mode is biz; in every other case the
    // command goes out with priority 400 and no timeout.
    if (BandModel.FITBANDF4 == AppConfig.bandModel && AppConfig.deviceMode != DeviceMode.biz) {
      return;
    }
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+VER\r\n", 400, null, filters);
  }

  public static void setName(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+NAME=" + value + "\r\n", filters);
  }

  public static void setHeight(Context context, int cm, BleCallback... filters) {
    // The "000" pattern pads to at least three digits: 65 becomes "065", 170 stays "170", and 1234
    // keeps all four digits.
    sendRaw(context, "AT+HEIGHT=" + new DecimalFormat("000").format(cm) + "\r\n", filters);
  }

  public static void setWeight(Context context, int kg, BleCallback... filters) {
    sendRaw(context, "AT+WEIGHT=" + new DecimalFormat("000").format(kg) + "\r\n", filters);
  }

  public static void setTime(Context context, Date time, BleCallback... filters) {
    // Marks the shared flag as zone-less before queueing; the 14-digit yyyyMMddHHmmss value is
    // formatted in the device's default time zone and sent with priority Integer.MAX_VALUE - 3.
    GattTimeSettings.zoneEnabled = false;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    String value = formatter.format(time);
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+DT=" + value + "\r\n",
        Integer.MAX_VALUE - 3, null, filters);
  }

  public static void setTimeWithZone(Context context, Date time, BleCallback... filters) {
    // Sets the shared flag first. If the offset parsing below throws NumberFormatException, value
    // keeps the local-time string from the next lines and goes out without the zone suffix.
    GattTimeSettings.zoneEnabled = true;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    String value = formatter.format(time);
    try {
      // From here on the time is re-formatted in a zero-offset zone, and the result replaces the
      // local-time value.
      formatter.setTimeZone(TimeZone.getTimeZone("Etc/GMT/0"));

      // appends a sign flag (0 for negative offsets, 1 otherwise) and the offset in minutes
      SimpleDateFormat formatter2 = new SimpleDateFormat("Z");
      String zoneStr = formatter2.format(time);
      // Example: a "Z" string of "-0530" gives p1 "0". Taking tmp[0] as hours and tmp[1] as
      // minutes, 5 * 60 + 30 = 330, so ",0330" is appended. Likewise "+0800" gives ",1480", and a
      // one-hour offset is padded to "060".
      String p1 = "-".equals(zoneStr.substring(0, 1)) ? "0" : "1";
      String[] tmp = StringUtil.split(zoneStr.substring(1), 2);
      int j1 = Integer.valueOf(tmp[0]);
      int j2 = Integer.valueOf(tmp[1]);
      String p2 = new DecimalFormat("000").format(j1 * 60 + j2);

      value = formatter.format(time) + "," + p1 + p2;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+DT=" + value + "\r\n",
        Integer.MAX_VALUE - 3, null, filters);
  }

  public static void activate(Context context, BleCallback... filters) {
    sendRaw(context, "AT+ACT=1\r\n", filters);
  }

  public static void powerOff(Context context, BleCallback... filters) {
    // Uses priority 500, no timeout and flags 0.
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+OFF\r\n", null, null, 0, filters);
  }

  public static void setAlarm(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+ALARM=" + value + "\r\n", filters);
  }

  public static void setAlarm2(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+ALARM2=" + value + "\r\n", filters);
  }

  public static void queryBattery(Context context, BleCallback... filters) {
    sendRaw(context, "AT+BATT\r\n", filters);
  }

  public static void queryPace(Context context, BleCallback... filters) {
    // Uses priority Integer.MAX_VALUE - 99 with no timeout, the same as queryStepStore.
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+PACE\r\n", Integer.MAX_VALUE - 99,
        null, filters);
  }

  public static void queryStepStore(Context context, BleCallback... filters) {
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+STEPSTORE\r\n",
        Integer.MAX_VALUE - 99, null, filters);
  }

  public static void setPace(Context context, int value, BleCallback... filters) {
    // Pads to five digits: 800 becomes "00800".
    sendRaw(context, "AT+PACE=" + new DecimalFormat("00000").format(value) + "\r\n", filters);
  }

  public static void setSit(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+SIT=" + value + "\r\n", filters);
  }

  public static void pushMessage(Context context, String msg, String caller,
      BleCallback... filters) {
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID,
        "AT+PUSH=" + msg + "," + (caller == null ? "" : caller) + "\r\n", null, 5000, 0, filters);
  }

  public static void queryZi(Context context, BleCallback... filters) {
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+ZI\r\n", null, 5000, 0, filters);
  }

  public static void sendBytes(Context context, String simpleTag, byte[] bs, BleCallback... filters) {
    // Appends CR LF (0x0D 0x0A) to the caller's bytes, matching the ending of the text commands.
    // The payload is these bytes, not simpleTag, which only names the queue item. A null bs leaves
    // just the two terminator bytes.
    byte[] paddingTag = {0x0D, 0x0A};
    byte[] value = org.apache.commons.lang3.ArrayUtils.addAll(bs, paddingTag);
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, simpleTag, value, null, 5000, 0,
        filters);
    // Logging runs after send returns, even when send skipped queueing because BLE was not ready.
    // It prints signed decimal bytes, such as "13,10," for the terminator.
    LogUtil.info("发送字节流内容:");
    StringBuffer content = new StringBuffer();
    for (byte b : value) {
      content.append(b).append(",");
    }
    LogUtil.info(content.toString());
  }

  public static void setData(Context context, int value, BleCallback... filters) {
    String v;
    // FITBANDF4 pads the value to three digits (7 becomes "007"), while other models send the
    // plain decimal. The command uses priority Integer.MAX_VALUE - 100, a 30000 ms timeout and
    // flags 0.
    if (BandModel.FITBANDF4 == AppConfig.bandModel) {
      v = new DecimalFormat("000").format(value);
    } else {
      v = value + "";
    }
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+DATA=" + v + "\r\n",
        Integer.MAX_VALUE - 100, 30000, 0, filters);
  }

  public static void queryData(Context context, BleCallback... filters) {
    // Uses priority 500, no timeout and flags 0.
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "AT+DATA\r\n", null, null, 0, filters);
  }

  public static void querySerialNumber(Context context, BleCallback... filters) {
    sendRaw(context, "AT+SN\r\n", filters);
  }

  public static void setLanguageEnabled(Context context, boolean enabled, BleCallback... filters) {
    // The boolean is sent as 1 or 0, as in setMotor.
    sendRaw(context, "AT+LAN=" + (enabled ? 1 : 0) + "\r\n", filters);
  }

  public static void setDestination(Context context, int value, BleCallback... filters) {
    sendRaw(context, "AT+DEST=" + new DecimalFormat("00000").format(value) + "\r\n", filters);
  }

  public static void calibrateDc(Context context, BleCallback... filters) {
    sendRaw(context, "AT+CALDC\r\n", filters);
  }

  public static void setHandsUp(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+HANDSUP=" + value + "\r\n", filters);
  }

  public static void setTpCount(Context context, String value, BleCallback... filters) {
    // Only FITBANDF4 gets this command; for other models nothing is queued and no callback runs.
    if (AppConfig.bandModel == BandModel.FITBANDF4) {
      sendRaw(context, "AT+TPCNT=" + value + "\r\n", filters);
    }
  }

  public static void setSleepTime(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+SLPTIME=" + value + "\r\n", filters);
  }

  public static void setMotor(Context context, boolean value, BleCallback... filters) {
    sendRaw(context, "AT+MOTOR=" + (value ? 1 : 0) + "\r\n", filters);
  }

  public static void setCapCal(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+CAPCAL=" + value + "\r\n", filters);
  }

  public static void queryHeartRate(Context context, BleCallback... filters) {
    sendRaw(context, "AT+HEARTRATE\r\n", filters);
  }

  public static void setUser(Context context, String user, BleCallback... filters) {
    sendRaw(context, "AT+USER=" + user + "\r\n", filters);
  }

  public static void setStrength(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+STRGTH=" + value + "\r\n", filters);
  }

  public static void setAerobic(Context context, String value, BleCallback... filters) {
    sendRaw(context, "AT+AEROBIC=" + value + "\r\n", filters);
  }

}
