/*
 * Receives GATT events for the connection BleManager opens: state changes update the shared
 * manager's connectionState, and completed characteristic writes drive the packet queues in
 * writeBuffers. BleManager fills a characteristic's queue and writes its first packet; each
 * completed write removes the head packet and writes the next, and drops the queue once it is
 * empty. Packets thus go out in order, with one write outstanding per characteristic.
 */
package dolphin.tools.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.HashMap;
import java.util.List;

import dolphin.tools.util.LogUtil;

/**
 * BLE回调
 */
@TargetApi(18)
public class GattCallback extends BluetoothGattCallback {

    //每个特征待发送的分包队列，每包最多20byte
    public HashMap<BluetoothGattCharacteristic, List<byte[]>> writeBuffers;
    /**
     * Used only to look up the BleManager singleton.
     */
    private Context context;

    public GattCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        BleManager bleManager = BleManager.getInstance(context);
        // Any other new state, such as connecting, leaves connectionState unchanged.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            bleManager.connectionState = ConnectionState.CONNECTED;
            LogUtil.debug("0 mConnectionState = CONNECTED");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            bleManager.connectionState = ConnectionState.DISCONNECTED;
            LogUtil.debug("mConnectionState = DISCONNECTED");
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (null != characteristic) {
            String str = new String(characteristic.getValue());
            LogUtil.info("BLE发送内容 -> " + str);
            LogUtil.info("BLE发送内容 str.length() =  " + str.length());
        }
        // The head packet is the one just written; removing it makes the next packet the head.
        List<byte[]> buff = writeBuffers.get(characteristic);
        if (buff != null && buff.size() > 0) {
            byte[] bleSendWriteBuff = buff.get(0);
            LogUtil.info("buff.remove=" + new String(bleSendWriteBuff));
            buff.remove(bleSendWriteBuff);
        }
        if (buff != null && buff.size() > 0) {
            byte[] bleSendWriteBuff = buff.get(0);
            characteristic.setValue(bleSendWriteBuff);
            LogUtil.info("buff.send=" + new String(bleSendWriteBuff));
            gatt.writeCharacteristic(characteristic);
        } else {
            // Removing the empty queue lets the next performCharacteristicOperation create a new
            // one and write its first packet at once.
            synchronized (writeBuffers) {
                writeBuffers.remove(characteristic);
            }
        }
    }

}
