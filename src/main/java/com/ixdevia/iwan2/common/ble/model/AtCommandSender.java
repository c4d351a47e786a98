/*
 * A static queue shared by all callers feeds one item at a time to BleHelper on the main looper.
 * send() inserts an item in priority order and posts MSG_NEXT. handleMessage then takes the head
 * into current, arms MSG_TIMEOUT and writes it. onResponse or onDescriptorWrite clears current
 * when the matching reply arrives, or the timeout clears it otherwise; each then posts MSG_NEXT so
 * the next item goes out. clear() empties everything when the link drops.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCallback;
import com.ixdevia.iwan2.common.api.ble.BleCommandSender;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.BleOperation;
import dolphin.tools.ble.BleRequest;
import dolphin.tools.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The queue of everything written to the band. Items go out one at a time, the highest priority
 * first (equal priorities in the order sent). A command is done when the band answers it, a
 * descriptor when its write completes; either moves on after item.timeout without an answer.
 */
@TargetApi(18)
public class AtCommandSender implements Handler.Callback {

    /**
     * MSG_NEXT sends the head when nothing is in flight. MSG_TIMEOUT carries, as obj, the item it
     * guards.
     */
    private static final int MSG_NEXT = 1, MSG_TIMEOUT = 2;

    /**
     * Its monitor also guards current, and all code that touches either one locks queue.
     */
    private static final List<PriorityItem> queue = new LinkedList<PriorityItem>();
    /**
     * The item written and awaiting its answer; null when the next one may go.
     */
    private static PriorityItem current;
    /**
     * This is the application context, so the static field does not keep an Activity alive.
     */
    private static Context context;
    private static Handler handler;

    public static void send(Context context, PriorityItem item) {
        synchronized (queue) {
            AtCommandSender.context = context.getApplicationContext();
            if (handler == null) {
                // Created once on the main looper, so handleMessage and every write run on the
                // main thread, whatever thread calls send.
                handler = new Handler(Looper.getMainLooper(), new AtCommandSender());
            }
            int i = 0;
            // The loop skips past every item the new one does not sort before, so equal items keep
            // sending order. For example, [A, B] plus a C equal to both gives [A, B, C], while a C
            // that compares below A goes in at index 0.
            while (i < queue.size() && item.compareTo(queue.get(i)) >= 0) {
                i++;
            }
            queue.add(i, item);
        }
        // Posted outside the lock. If an item is in flight, the message does nothing, and the new
        // item waits for the next MSG_NEXT.
        handler.sendEmptyMessage(MSG_NEXT);
    }

    /**
     * Sends a text command (such as "AT+DATA=2\r\n") with the default priority and timeout.
     */
    public static void send(Context context, String command) {
        // The text goes to BleCommandSender with the AT service and write characteristic UUIDs.
        BleCommandSender.send(context, AtCommands.SERVICE_UUID, AtCommands.WRITE_UUID, command, null, null, 0);
    }

    /**
     * A reply line from the band, "CMD:value". When it answers the command in flight, that item
     * gets the value in data.payload, its filters' onResponse run, and the next item goes out.
     */
    public static void onResponse(String command, byte[] value) {
        PriorityItem item;
        synchronized (queue) {
            item = current;
            // A reply to another command, or any reply while a descriptor is in flight, is
            // ignored. A late answer to a timed-out item therefore ends the next item only when
            // both share the command name.
            if (item == null || item.data.type == BleOperation.descriptorWrite
                    || !command.equals(commandOf(item.name))) {
                return;
            }
            // current is cleared under the lock, so a racing timeout sees current != item and does
            // nothing.
            current = null;
        }
        // Passing item as the object removes only this item's timeout.
        handler.removeMessages(MSG_TIMEOUT, item);
        // payload is set before the filters run, so their onResponse sees the reply.
        item.data.payload = value;
        if (item.filters != null) {
            for (BleCallback f : item.filters) {
                f.onResponse(item);
            }
        }
        // Moves the queue on, since current is already null, even if a filter queued more.
        handler.sendEmptyMessage(MSG_NEXT);
    }

    /**
     * A descriptor write completed: the descriptor item in flight is done.
     */
    public static void onDescriptorWrite() {
        PriorityItem item;
        synchronized (queue) {
            item = current;
            // A descriptor completion while a command is in flight is ignored.
            if (item == null || item.data.type != BleOperation.descriptorWrite) {
                return;
            }
            current = null;
        }
        handler.removeMessages(MSG_TIMEOUT, item);
        handler.sendEmptyMessage(MSG_NEXT);
    }

    /**
     * Drops the item in flight and those waiting: the link to the band is gone.
     */
    public static void clear() {
        synchronized (queue) {
            current = null;
            queue.clear();
            // handler is null until the first send. Clearing its messages under the lock leaves no
            // stale MSG_TIMEOUT or MSG_NEXT to run afterwards.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * "AT+DATA=2\r\n" gives "AT+DATA"; a tag such as "ancs" stays as it is.
     */
    static String commandOf(String name) {
        // Trimmed first, so "AT+SIT\r\n", with no '=', gives "AT+SIT" rather than keeping the line
        // end.
        String command = name.trim();
        int i = command.indexOf('=');
        return i < 0 ? command : command.substring(0, i);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A stale timeout, for an item already answered, returns without touching the queue. A
        // live one clears current and falls through to send the next item.
        if (MSG_TIMEOUT == msg.what) {
            synchronized (queue) {
                if (current != msg.obj) {
                    return true;
                }
                current = null;
            }
            LogUtil.info("BLE command timed out: " + ((PriorityItem) msg.obj).name);
        }
        PriorityItem item;
        synchronized (queue) {
            // A non-null current means an item is in flight, so extra MSG_NEXT posts are harmless.
            if (current != null || queue.isEmpty()) {
                return true;
            }
            item = current = queue.remove(0);
        }
        // The timeout is armed before the write, so a write that gets no answer still ends after
        // item.timeout.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, item), item.timeout);
        write(item);
        return true;
    }

    private static void write(PriorityItem item) {
        GattServiceData data = item.data;
        BleRequest request = new BleRequest();
        request.operation = data.type;
        if (BleOperation.descriptorWrite == data.type) {
            BluetoothGatt gatt = BleManager.getInstance(context).gatt;
            BluetoothGattService service = gatt == null ? null : gatt.getService(data.serviceUuid);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(data.characteristicUuid);
            request.descriptor = characteristic == null ? null : characteristic.getDescriptor(data.descriptorUuid);
            if (request.descriptor == null) {
                // With no gatt, service, characteristic or descriptor, the item finishes at once
                // through onDescriptorWrite, which also cancels the timeout armed above.
                onDescriptorWrite();
                return;
            }
            // Descriptor items write payload, and commands write value.
            request.descriptor.setValue(data.payload);
        } else {
            // Commands build a detached service and characteristic from the UUIDs, and BleHelper
            // gets these rather than the gatt's own objects.
            request.service = new BluetoothGattService(data.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            request.characteristic = new BluetoothGattCharacteristic(data.characteristicUuid, data.property, data.permissions);
            request.characteristic.setValue(data.value);
        }
        BleHelper.performOperation(context, request);
    }
}
