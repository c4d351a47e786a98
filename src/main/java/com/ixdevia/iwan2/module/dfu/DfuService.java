/*
 * Uploads a firmware image read from a file to a band over GATT, running as an IntentService so
 * the whole upgrade blocks one worker thread. onHandleIntent connects, enables control-point
 * notifications, sends the image size and the first data packet, and blocks in waitFor between
 * steps. Meanwhile a DfuGattCallback built on this service updates the shared package-private
 * fields under lock. Any failure, timeout or disconnect becomes an exception that onHandleIntent
 * turns into an error broadcast, and the connection and file are then released in every case.
 */
package com.ixdevia.iwan2.module.dfu;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.dfu1.DfuSettingsConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Uploads a firmware file to the band's main chip (EFM32) over the band's upgrade service: the
 * image size goes first on the packet characteristic, then the image in 20-byte packets; after
 * every packetsBeforeNotification packets the band answers a receipt (command byte 17) on the
 * control point, and NT+UPEND once it has written the image. DfuGattCallback drives the packets.
 * Progress and errors go out as local broadcasts, with EXTRA_DATA.
 */
public class DfuService extends IntentService {

	public static final UUID DFU_SERVICE_UUID = UUID.fromString("00001530-0000-1000-8000-00805f9b34fb");
	public static final UUID CONTROL_POINT_UUID = UUID.fromString("00001531-0000-1000-8000-00805f9b34fb");
	public static final UUID PACKET_CHARACTERISTIC_UUID = UUID.fromString("00001532-0000-1000-8000-00805f9b34fb");
	public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static final long STEP_TIMEOUT = 30000;

	/** 0 disconnected, -1 connecting, -2 connected, -3 services discovered. */
	int connectionState;
	/** 0, or the GATT status with the 0x400 bit, or the service's own code. */
	int errorState;
	int bytesSent;
	int packetsSentSinceNotification;
	/**
	 * Starts at the settings default; the receipt interval the band is expected to keep.
	 */
	int packetsBeforeNotification = DfuSettingsConstants.SETTINGS_NUMBER_OF_PACKETS_DEFAULT;
	int imageSizeInBytes;
	BluetoothGatt bluetoothGatt;
	/**
	 * Monitor for waitFor; the state fields it tests are read while holding it, and wake-ups
	 * arrive as notifications on it.
	 */
	final Object lock = new Object();
	boolean notificationsEnabled;
	boolean imageSizeSent;
	boolean transferSuspended;
	boolean controlPointWritten;
	/**
	 * One outgoing packet's worth of image bytes; writePacket sends it whole when full and a
	 * trimmed copy otherwise.
	 */
	byte[] packetBuffer = new byte[20];
	byte[] receivedData;
	String receivedText = "";
	InputStream inputStream;
	/**
	 * Starts at -1 so the first call to updateProgress always broadcasts, even at 0%.
	 */
	private int lastProgress = -1;

	public DfuService() {
		super(DfuService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String address = intent.getStringExtra("com.ixdevia.iwan2.dfu.EXTRA_DEVICE_ADDRESS");
		String filePath = intent.getStringExtra("com.ixdevia.iwan2.dfu.EXTRA_FILE_PATH");
		try {
			inputStream = new FileInputStream(filePath);
			// The bytes still readable from the freshly opened stream are taken as the image size;
			// the end-of-transfer check compares bytesSent against it.
			imageSizeInBytes = inputStream.available();
			// Negative progress values mark phases and cannot be confused with the 0 to 100
			// percentages from updateProgress.
			sendProgress(-1);
			connectionState = -1;
			// autoConnect is false, so this is a direct connection attempt; waitFor(0) below
			// blocks until services are discovered or the link drops.
			bluetoothGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
					.connectGatt(this, false, new DfuGattCallback(this));
			waitFor(0);
			BluetoothGattService service = bluetoothGatt.getService(DFU_SERVICE_UUID);
			if (service == null) {
				throw new DfuException("No upgrade service", 0x400 | 0x101);
			}
			BluetoothGattCharacteristic controlPoint = service.getCharacteristic(CONTROL_POINT_UUID);
			BluetoothGattCharacteristic packet = service.getCharacteristic(PACKET_CHARACTERISTIC_UUID);
			// Notifications must be enabled locally and through the CCC descriptor; step 1 waits
			// until the descriptor write is confirmed.
			bluetoothGatt.setCharacteristicNotification(controlPoint, true);
			BluetoothGattDescriptor descriptor = controlPoint.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			bluetoothGatt.writeDescriptor(descriptor);
			waitFor(1);
			sendProgress(-2);
			byte[] size = new byte[4];
			// Little-endian size: for 0x00012345 bytes the packet is 45 23 01 00.
			for (int i = 0; i < 4; i++) {
				size[i] = (byte) (imageSizeInBytes >> (8 * i));
			}
			writePacket(bluetoothGatt, packet, size, 4);
			waitFor(2);
			// Only the first data packet is sent here; read returns how many bytes landed in
			// packetBuffer and writePacket trims to that count.
			writePacket(bluetoothGatt, packet, packetBuffer, inputStream.read(packetBuffer));
			updateProgress();
			waitFor(3);
			// Reaching NT+UPEND with fewer bytes sent than the file size is still a failure.
			if (bytesSent != imageSizeInBytes) {
				throw new DfuException("Upgrade ended early", 0x400 | 0x101);
			}
			sendProgress(-6);
		} catch (DfuException e) {
			AppLog.error(e.getMessage(), AppLog.tag());
			sendBroadcast("com.ixdevia.iwan2.dfu.BROADCAST_ERROR", e.getErrorCode());
		} catch (Exception e) {
			AppLog.error("" + e.getMessage(), AppLog.tag());
			sendBroadcast("com.ixdevia.iwan2.dfu.BROADCAST_ERROR", errorState != 0 ? errorState : 260);
		} finally {
			// Runs on success and failure alike, so the GATT client is always released; disconnect
			// comes before close.
			if (bluetoothGatt != null) {
				bluetoothGatt.disconnect();
				bluetoothGatt.close();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Waits for a step: 0 services discovered, 1 notifications on, 2 image size sent, 3 NT+UPEND.
	 * The step fails once the band has neither answered nor taken a packet for STEP_TIMEOUT ms.
	 */
	private void waitFor(int step) throws InterruptedException, DfuException, ConnectionStateException {
		synchronized (lock) {
			while (errorState == 0 && connectionState != 0 && !(step == 0 && connectionState == -3
					|| step == 1 && notificationsEnabled || step == 2 && imageSizeSent
					|| step == 3 && receivedText.indexOf("NT+UPEND") != -1)) {
				// Snapshot taken before each wait: if neither the byte count nor the receivedText
				// reference changed across a full STEP_TIMEOUT, the band is considered silent.
				int sent = bytesSent;
				String received = receivedText;
				long start = System.currentTimeMillis();
				lock.wait(STEP_TIMEOUT);
				// The elapsed-time test separates a real timeout from a notify that changed
				// nothing; such a wake-up simply loops and waits a fresh window.
				if (sent == bytesSent && received == receivedText && System.currentTimeMillis() - start >= STEP_TIMEOUT) {
					throw new DfuException("No answer from the band", 0x400 | 0x101);
				}
			}
		}
		// Checked after leaving the monitor; an error takes precedence over a disconnect when both
		// are set.
		if (errorState != 0) {
			throw new DfuException("Upgrade failed", errorState);
		}
		if (connectionState == 0) {
			throw new ConnectionStateException("Band disconnected", connectionState);
		}
	}

	void writePacket(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] buffer, int size) {
		byte[] value = buffer;
		// A full 20-byte buffer is sent as is; a final packet of, say, 7 bytes becomes a new
		// 7-byte array so no stale bytes follow.
		if (size != buffer.length) {
			value = new byte[size];
			System.arraycopy(buffer, 0, value, 0, size);
		}
		// Writes go without response; pacing relies on the band's receipts instead.
		characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		characteristic.setValue(value);
		gatt.writeCharacteristic(characteristic);
	}

	void updateProgress() {
		// Long arithmetic keeps 100 × bytesSent from overflowing int on large images; 5000 of
		// 20000 bytes gives 25. An empty image counts as 100%.
		int progress = imageSizeInBytes == 0 ? 100 : (int) (100L * bytesSent / imageSizeInBytes);
		if (progress != lastProgress) {
			lastProgress = progress;
			sendProgress(progress);
		}
	}

	private void sendProgress(int progress) {
		sendBroadcast("com.ixdevia.iwan2.dfu.BROADCAST_PROGRESS", progress);
	}

	private void sendBroadcast(String action, int data) {
		Intent intent = new Intent(action);
		intent.putExtra("com.ixdevia.iwan2.dfu.EXTRA_DATA", data);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
