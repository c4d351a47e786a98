/*
 * Turns Bluetooth LE GATT callbacks into updates on the fields of one shared DfuService, then
 * wakes threads waiting on that service's lock so they can recheck connectionState, errorState and
 * the other flags. A successful connection leads on to service discovery. A descriptor write
 * records whether notifications are on. Each completed write on the packet characteristic streams
 * the next chunk from inputStream until a packet count or the image size is reached. Incoming
 * notifications either mark the end, a heartbeat or a start acknowledgement, or resume streaming.
 * A failed GATT status is stored as status | 0x400 in errorState, and most paths notify the lock
 * whether they succeed or fail.
 */
package com.ixdevia.iwan2.module.dfu;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ixdevia.iwan2.common.ble.model.ByteConverter;
import com.ixdevia.iwan2.log.AppLog;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Bluetooth LE callbacks.
 */
class DfuGattCallback extends BluetoothGattCallback {

    /**
     * The service whose state every callback reads and writes; its lock field is the monitor that
     * waiting threads block on.
     */
    final DfuService service;

    DfuGattCallback(DfuService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt,
                                        final int status,
                                        final int newState) {
        AppLog.info("onConnectionStateChange status =" + status + "|newState =" + newState, AppLog.tag());
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                // 连接成功，则请求获取服务字符串
                service.connectionState = -2;

                AppLog.info("BluetoothGattCallback 连接后，找服务", AppLog.tag());
                // When discovery starts, the method returns without notifying, and
                // onServicesDiscovered wakes the waiter instead. When it does not start,
                // errorState becomes -261 and control falls through to the notify below.
                final boolean success = service.bluetoothGatt.discoverServices();
                AppLog.info(" BluetoothGattCallback 连接后，找服务结果+"+success, AppLog.tag());
                if (success)
                    return;

                service.errorState = -261;
                AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                AppLog.info(service.getPackageCodePath() + "BluetoothGattCallback 连接断开", AppLog.tag());
                service.connectionState = 0;
            }
        } else {
            service.errorState = status | 0x400;
            AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
        }

        // Reached after a disconnect, a failed discovery start or a failed status, so a waiting
        // thread never stays blocked in those cases.
        synchronized (service.lock) {
            service.lock.notifyAll();
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            AppLog.info("22222222222 onServicesDiscovered 服务OK");
            List<BluetoothGattService> gattServices = gatt.getServices();

            // The loop variable is named service and hides the DfuService field inside the loop
            // only. After the loop, service again means the field.
            for (BluetoothGattService service : gattServices) {
				List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
				AppLog.info("服务:" + service.getUuid(), AppLog.tag());
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					AppLog.info(gattCharacteristic.getUuid().toString());
				}
			}

            // 服务识别成功
            service.connectionState = -3;
        } else {
            service.errorState = status | 0x400;
            AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
        }

        /* 不管成功还是失败，都notify一下*/
        synchronized (service.lock) {
            service.lock.notifyAll();
        }
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt,
                                  final BluetoothGattDescriptor descriptor, final int status) {

        AppLog.info("打开通知情况  0为成功  status==" + status, AppLog.tag());
        AppLog.info("打开通知情况  descriptor.getValue()[0] =" + descriptor.getValue()[0], AppLog.tag());

        if (status == BluetoothGatt.GATT_SUCCESS) {
            final UUID json = descriptor.getUuid();
            if (DfuService.CLIENT_CHARACTERISTIC_CONFIG.equals(json)) {// enable notification for the received data.
                // Only a first byte of 1 counts as enabled. For example, a written value of
                // 0x01,0x00 gives true, while 0x00,0x00 or 0x02,0x00 gives false.
                service.notificationsEnabled = descriptor.getValue()[0] == 1;
            }
        } else {
            service.errorState = status | 0x400;
            AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
        }

        synchronized (service.lock) {
            service.lock.notifyAll();
        }
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt,
                                      final BluetoothGattCharacteristic characteristic,
                                      final int status) {

        // Dump of some details
        if (characteristic != null) {
            final byte[] value = characteristic.getValue();
            if (value != null && value.length > 0) {
                final StringBuffer ret = new StringBuffer();
                for (final byte byte1 : value)
                    ret.append(byte1).append(",");
                AppLog.info(ret.toString(), AppLog.tag());
            }
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (DfuService.PACKET_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                // The first successful write on the packet characteristic only sets imageSizeSent.
                // Only later writes are counted as image data in bytesSent.
                if (service.imageSizeSent) {
                    service.bytesSent += characteristic.getValue().length;
                    service.packetsSentSinceNotification++;

                    // With packetsBeforeNotification at 10, the tenth write since the last reset
                    // stops streaming until a notification whose first byte is 17 resets the
                    // counter. When it is 0, only reaching imageSizeInBytes stops streaming. Both
                    // returns skip the notify.
                    final boolean lastPacketTransfered = service.packetsBeforeNotification > 0
                            && service.packetsSentSinceNotification == service.packetsBeforeNotification;
                    final boolean bytesLimitReached = service.bytesSent == service.imageSizeInBytes;
                    if (lastPacketTransfered || bytesLimitReached)
                        return;
                    else {
                        // continue uploading
                        AppLog.info("onCharacteristicWrite=====()  ");
                        try {
                            // While the transfer is suspended, the waiter is woken and no further
                            // chunk is read. The position in inputStream stays where it was, so
                            // streaming can resume from there later.
                            if (service.transferSuspended) {
                                synchronized (service.lock) {
                                    service.lock.notifyAll();
                                    return;
                                }
                            }
                            final byte[] buffer = service.packetBuffer;
                            // Reads up to packetBuffer.length bytes, and the count actually read
                            // is passed with the buffer to writePacket. This write's completion
                            // calls this method again, so the chain continues without any waiting
                            // thread.
                            final int size = service.inputStream.read(buffer);
                            service.writePacket(gatt, characteristic, buffer, size);
                            service.updateProgress();
                            return;
                        } catch (final IOException e) {
                            // A read failure sets errorState to 260 and falls through to the
                            // notify at the end of the method.
                            service.errorState = 260;
                            AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
                        }
                    }
                } else {
                    // the first write on the packet characteristic has completed
                    service.imageSizeSent = true;
                }
            } else if (DfuService.CONTROL_POINT_UUID.equals(characteristic.getUuid())) {
                // Sets the flag that a thread waiting on a control point write checks once the
                // notify below wakes it.
                service.controlPointWritten = true;
            }
        } else {
            service.errorState = status | 0x400;
            AppLog.error("AAAB mErrorState =" + service.errorState + "; status=" + status, AppLog.tag());
        }

        // as we notify the lock after initializing upload we have to notify
        // from here in case of failure
        synchronized (service.lock) {
            service.lock.notifyAll();
        }
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt,
                                        final BluetoothGattCharacteristic characteristic) {
        // 读取底层属性
        service.receivedData = characteristic.getValue();
        // Decodes the bytes from offset 0 into text for the marker checks below. The raw bytes
        // stay in receivedData for the waiter to read.
        service.receivedText = ByteConverter.bytesToString(service.receivedData, 0);
        AppLog.info(" 底层数据" + new String(org.apache.commons.codec.binary.Hex.encodeHex(service.receivedData)), AppLog.tag());

        // The markers are tested in this order, and text that contains none of them falls through
        // to the switch on the first byte. Only the end marker wakes the waiter.
        if(service.receivedText.indexOf("NT+UPEND")!=-1){// 底层直接Notify的EFM32
            // 底层操作结束
            AppLog.info(" 底层Notify的EFM32结束", AppLog.tag());
            synchronized (service.lock) {
                service.lock.notifyAll();
            }
            return;
        }else if(service.receivedText.indexOf("NT+HEART")!=-1){// 底层直接Notify的EFM32
            AppLog.info(" 底层Notify的EFM32升级心跳包", AppLog.tag());
            return;
        } else
        // 当数据是BT+DEF:OK时，是底层开始升级
        if(service.receivedText.indexOf("BT+DEF")!=-1){ // 底层失败或BT+DEF:OK
            // Any text containing BT+DEF is only logged, with or without OK, and no waiter is
            // woken.
            if(service.receivedText.indexOf("OK")!=-1){ // BT+DEF:OK  EFM32启动升级
                AppLog.info(" 底层Notify通知EFM32开始升级启动", AppLog.tag());
            }else{ // BT+DEF：失败
                AppLog.info(" 底层Notify通知EFM32开始升级失败", AppLog.tag());
            }

            return ;

        }else
        // Inspect the command byte and take the follow-up actions
        switch (characteristic.getIntValue(
                BluetoothGattCharacteristic.FORMAT_UINT8, 0)) {
            // First byte 17 resets the packet counter and, unless the transfer is suspended,
            // writes the next chunk to the packet characteristic found under the DFU service. It
            // does not notify, so a waiter stays asleep while streaming goes on.
            case 17: {
                final BluetoothGattService bGattService = gatt
                        .getService(DfuService.DFU_SERVICE_UUID);
                final BluetoothGattCharacteristic bChar = bGattService
                        .getCharacteristic(DfuService.PACKET_CHARACTERISTIC_UUID);
                AppLog.info("999999999999 底层Notify的不明白的数据 = "+ new String(org.apache.commons.codec.binary.Hex.encodeHex(characteristic.getValue())), AppLog.tag());
                try {
                    service.packetsSentSinceNotification = 0;
                    if (!service.transferSuspended) {
                        final byte[] buffer = service.packetBuffer;
                        final int size = service.inputStream.read(buffer);
                        service.writePacket(gatt, bChar, buffer, size);
                        service.updateProgress();
                    }
                } catch (final IOException e) {
                    service.errorState = 260;
                    AppLog.error("AAAB mErrorState =" + service.errorState + "; status=", AppLog.tag());
                }
                break;
            }

            // Any other first byte wakes the waiter, which finds the response in receivedData and
            // receivedText.
            default:
                AppLog.info(" 底层Notify的数据 = "+service.receivedData, AppLog.tag());
                if(service.receivedData!=null) {
                    for (int i = 0; i < service.receivedData.length; i++) {
                        AppLog.info((int)service.receivedData[i] + "," , AppLog.tag());
                    }
                }
                AppLog.info("----------------------------------------A--------------", AppLog.tag());
                synchronized (service.lock) {
                    service.lock.notifyAll();
                }
                break;
        }
    }
}
