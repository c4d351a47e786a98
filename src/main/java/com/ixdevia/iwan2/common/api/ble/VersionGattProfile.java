/*
 * Sends text commands to the band's Bluetooth chip by writing them through BleCommandSender to
 * WRITE_UUID on SERVICE_UUID. Each command ends in CR LF and is sent once, with null for the two
 * trailing arguments. Nothing here reads the replies, which arrive separately on NOTIFY_UUID.
 */
package com.ixdevia.iwan2.common.api.ble;

import android.content.Context;

import java.util.UUID;

/**
 * BT+ commands to the band's Bluetooth chip (Nordic), on its own service; the replies come back
 * as BT+CMD:value on NOTIFY_UUID.
 */
public class VersionGattProfile {

  public static final UUID SERVICE_UUID = UUID.fromString("0000190b-0000-1000-8000-00805f9b34fb");
  public static final UUID WRITE_UUID = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
  public static final UUID NOTIFY_UUID = UUID.fromString("00000004-0000-1000-8000-00805f9b34fb");

  /**
   * Every command goes through here, so a change to the service or characteristic applies to all
   * of them.
   */
  private static void send(Context context, String command) {
    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, command, null, null);
  }

  /** Version of the Bluetooth chip (reply BT+VER:v.code.rev). */
  public static void requestCoreVersion(Context context) {
    send(context, "BT+VER\r\n");
  }

  /** Restarts the band into the Nordic (Bluetooth chip) upgrade mode. */
  public static void enterNordicUpgradeMode(Context context) {
    send(context, "BT+DFU\r\n");
  }

  /** Puts the band's main chip (EFM32) into its upgrade mode; the band answers BT+DEF:OK. */
  public static void enterEfm32UpgradeMode(Context context) {
    send(context, "BT+DEF\r\n");
  }

  public static void enterNormalMode(Context context) {
    send(context, "BT+NOR\r\n");
  }

  public static void resetNordic(Context context) {
    send(context, "BT+RST\r\n");
  }
}
