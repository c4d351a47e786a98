/*
 * Queues two kinds of BLE writes: an upgrade command on the VersionGattProfile characteristic, and
 * a framed notification packet on this class's 190C service. sendAncsInfo first queues an AT+YO
 * command through AtCommands. It then truncates and length-prefixes the title, subtitle and
 * message, and wraps them in a header that carries the payload length. Finally it logs the packet
 * as hex and hands it to BleCommandSender with the default priority and a 1000 ms timeout.
 */
package com.ixdevia.iwan2.common.api.ble;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.ixdevia.fitband.core.bluetooth.BtUpgradeLogger;
import com.ixdevia.fitband.core.common.notify.ancs.model.NotificationInfo;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.util.StringUtil;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AncsCommands {

  public static final UUID SERVICE_UUID = UUID.fromString("0000190C-0000-1000-8000-00805f9b34fb");
  public static final UUID WRITE_UUID = UUID.fromString("00000005-0000-1000-8000-00805f9b34fb");
  public static final UUID NOTIFY_UUID = UUID.fromString("00000006-0000-1000-8000-00805f9b34fb");

  public static void sendUpgradeAction(Context context, BleCallback... filters) {
    BleCommandSender.send(context, VersionGattProfile.SERVICE_UUID, VersionGattProfile.WRITE_UUID,
        "BT+UPGA\r\n", null, filters);
  }

  public static void sendAncsInfo(Context context, NotificationInfo notificationInfo,
      BleCallback... filters) {
    // AT+YO is queued with priority Integer.MAX_VALUE, while the packet below uses the default
    // priority of 500.
    AtCommands.sendYo(context);

    // The bytes come from the platform default charset, and the caps count bytes rather than
    // characters: 32 for the title and subtitle, 64 for the message.
    byte[] title = notificationInfo.title.getBytes();
    if (title.length > 32) {
      title = org.apache.commons.lang3.ArrayUtils.subarray(title, 0, 32);
    }

    byte[] subTitle = notificationInfo.subtitle.getBytes();
    if (subTitle.length > 32) {
      subTitle = org.apache.commons.lang3.ArrayUtils.subarray(subTitle, 0, 32);
    }

    byte[] message = notificationInfo.message.getBytes();
    if (message.length > 64) {
      message = org.apache.commons.lang3.ArrayUtils.subarray(message, 0, 64);
    }

    // Example: title "Hi", an empty subtitle and message "OK" give data 02 48 69 00 02 4F 4B,
    // which is seven bytes, so the packet is AB CD 07 followed by those bytes.
    byte[] data = new byte[] { (byte) title.length };
    data = org.apache.commons.lang3.ArrayUtils.addAll(data, title);
    data = org.apache.commons.lang3.ArrayUtils.add(data, (byte) subTitle.length);
    data = org.apache.commons.lang3.ArrayUtils.addAll(data, subTitle);
    data = org.apache.commons.lang3.ArrayUtils.add(data, (byte) message.length);
    data = org.apache.commons.lang3.ArrayUtils.addAll(data, message);
    // The largest payload is 1+32+1+32+1+64 = 131 bytes, which fits in one unsigned byte (0x83)
    // even though the Java byte value is negative.
    byte length = (byte) data.length;

    // frame: 0xAB 0xCD header, payload length, payload
    byte[] packet = org.apache.commons.lang3.ArrayUtils.addAll(new byte[] { (byte) 0xAB, (byte) 0xCD }, length);
    packet = org.apache.commons.lang3.ArrayUtils.addAll(packet, data);

    BtUpgradeLogger.log("ancs = " + StringUtil.toHexString(packet), AppLog.getLogTarget());

    BleCommandSender.send(context, SERVICE_UUID, WRITE_UUID, "ancs", packet, null, 1000, null,
        filters);
  }
}
