/*
 * Turns every command into a PriorityItem that describes a characteristic write and hands it to
 * AtCommandSender. The shorter overloads chain into longer ones, each filling the next argument
 * with null. The text overload converts the tag into payload bytes before reaching the full
 * version. Nothing is queued when AppStateChecker.isBleReady is false, and exceptions inside the
 * full version are printed and swallowed, so callers get no failure signal.
 */
package com.ixdevia.iwan2.common.api.ble;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.common.ble.model.AtCommandSender;
import com.ixdevia.iwan2.common.ble.model.GattServiceData;
import com.ixdevia.iwan2.common.ble.model.PriorityItem;
import com.test.ble.BleDebugFragment;

import dolphin.tools.ble.BleOperation;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleCommandSender {

  private static PriorityItem createBaseCommand() {
    PriorityItem item = new PriorityItem();
    item.data = new GattServiceData();
    item.data.type = BleOperation.characteristicWrite;

    return item;
  }

  public static void send(Context context, UUID serviceUuid, UUID characteristicUuid,
      String simpleTag, byte[] value, Integer priority, Integer timeout, Integer flags,
      BleCallback... filters) {
    if (!AppStateChecker.isBleReady(context)) {
      return;
    }
    try {
      PriorityItem item = createBaseCommand();
      item.name = simpleTag;
      // A null priority becomes 500; a null timeout or flags leaves the PriorityItem's own value
      // in place.
      item.priority = priority == null ? 500 : priority;
      if (timeout != null) {
        item.timeout = timeout;
      }
      if (flags != null) {
        item.flags = flags;
      }
      item.data.serviceUuid = serviceUuid;
      item.data.property = 0;
      item.data.characteristicUuid = characteristicUuid;
      item.data.permissions = 8;
      item.data.format = 16;
      item.data.value = value;

      item.filters = filters;
      // filters is null only when a caller passes an explicit null array; omitted varargs arrive
      // as an empty array.
      if (filters != null) {
        for (BleCallback f : filters) {
          f.onBeforeSend(item);
        }
      }

      // If any onBeforeSend throws, the item is never queued; if this call throws, no onAfterSend
      // runs. In both cases the catch below hides the exception.
      AtCommandSender.send(context, item);

      if (filters != null) {
        for (BleCallback f : filters) {
          f.onAfterSend(item);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void send(Context context, UUID serviceUuid, UUID characteristicUuid,
      String simpleTag, Integer timeout, BleCallback... filters) {
    BleCommandSender.send(context, serviceUuid, characteristicUuid, simpleTag, null, timeout,
        filters);
  }

  public static void send(Context context, UUID serviceUuid, UUID characteristicUuid,
      String simpleTag, Integer priority, Integer timeout, BleCallback... filters) {
    BleCommandSender.send(context, serviceUuid, characteristicUuid, simpleTag, priority,
        timeout, null, filters);
  }

  public static void send(Context context, UUID serviceUuid, UUID characteristicUuid,
      String simpleTag, Integer priority, Integer timeout, Integer flags, BleCallback... filters) {
    // This log and the getBytes below run before the readiness check and outside the try, so a
    // null simpleTag throws to the caller.
    BleDebugFragment.sendLog(context, "发送BLE指令到队列 -> " + simpleTag);
    BleCommandSender.send(context, serviceUuid, characteristicUuid, simpleTag, simpleTag.getBytes(),
        priority, timeout, flags, filters);
  }
}
