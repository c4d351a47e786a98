// A small working replacement of the Nordic DFU library's upgrade service (the library is served only
// as an AAR under other package names), written from its callers: the legacy DFU of an application
// image (.bin, or the application .bin in a zip) to a band in its bootloader.
package com.ixdevia.iwan2.module.dfu1;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Connects to EXTRA_DEVICE_ADDRESS and sends EXTRA_FILE_PATH: start (application), the image
 * sizes, a receipt every 10 packets, receive, validate, activate and reset. Reports
 * BROADCAST_PROGRESS (a percentage, or -1 connecting, -2 starting, -4 validating, -5
 * disconnecting, -6 completed) and BROADCAST_ERROR (EXTRA_DATA the error, EXTRA_ERROR_TYPE 1 for
 * a lost connection, 3 for an error the band answered) with LocalBroadcastManager.
 */
public class DfuBaseService extends IntentService {

	static final String PREFIX = "no.nordicsemi.android.dfu.";
	static final UUID DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
	static final UUID CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
	static final UUID PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
	static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final int PACKETS_PER_RECEIPT = 10;

	private final Object lock = new Object();
	private final LinkedList<byte[]> notifications = new LinkedList<byte[]>();
	private BluetoothGatt gatt;
	private boolean discovered, written, disconnected;
	private int gattError;

	public DfuBaseService() {
		super("DfuBaseService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			byte[] image = readImage(intent.getStringExtra(PREFIX + "extra.EXTRA_FILE_PATH"),
					intent.getStringExtra(PREFIX + "extra.EXTRA_MIME_TYPE"));
			broadcastProgress(-1);
			gatt = BluetoothAdapter.getDefaultAdapter()
					.getRemoteDevice(intent.getStringExtra(PREFIX + "extra.EXTRA_DEVICE_ADDRESS"))
					.connectGatt(this, false, new Callback());
			synchronized (lock) {
				while (!discovered) {
					waitLocked();
				}
			}
			BluetoothGattService service = gatt.getService(DFU_SERVICE);
			if (service == null) {
				throw new DfuError(0x0102, 0);
			}
			BluetoothGattCharacteristic control = service.getCharacteristic(CONTROL_POINT);
			BluetoothGattCharacteristic packet = service.getCharacteristic(PACKET);
			gatt.setCharacteristicNotification(control, true);
			BluetoothGattDescriptor descriptor = control.getDescriptor(CCCD);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			synchronized (lock) {
				written = false;
				gatt.writeDescriptor(descriptor);
				while (!written) {
					waitLocked();
				}
			}
			broadcastProgress(-2);
			write(control, new byte[] { 0x01, 0x04 });
			write(packet, sizes(image.length));
			response(0x01);
			write(control, new byte[] { 0x08, PACKETS_PER_RECEIPT, 0 });
			write(control, new byte[] { 0x03 });
			int lastProgress = -1;
			for (int offset = 0, count = 1; offset < image.length; offset += 20, count++) {
				byte[] value = new byte[Math.min(20, image.length - offset)];
				System.arraycopy(image, offset, value, 0, value.length);
				write(packet, value);
				if (count % PACKETS_PER_RECEIPT == 0 && offset + 20 < image.length) {
					next();
				}
				int progress = (int) (100L * (offset + value.length) / image.length);
				if (progress != lastProgress) {
					broadcastProgress(lastProgress = progress);
				}
			}
			response(0x03);
			broadcastProgress(-4);
			write(control, new byte[] { 0x04 });
			response(0x04);
			broadcastProgress(-5);
			write(control, new byte[] { 0x05 });
			broadcastProgress(-6);
		} catch (DfuError e) {
			Intent error = new Intent(PREFIX + "broadcast.BROADCAST_ERROR");
			error.putExtra(PREFIX + "extra.EXTRA_DATA", e.error);
			error.putExtra(PREFIX + "extra.EXTRA_ERROR_TYPE", e.type);
			LocalBroadcastManager.getInstance(this).sendBroadcast(error);
		} catch (IOException e) {
			Intent error = new Intent(PREFIX + "broadcast.BROADCAST_ERROR");
			error.putExtra(PREFIX + "extra.EXTRA_DATA", 0x0101);
			LocalBroadcastManager.getInstance(this).sendBroadcast(error);
		} finally {
			if (gatt != null) {
				gatt.disconnect();
				gatt.close();
			}
		}
	}

	private static byte[] readImage(String path, String mimeType) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			if ("application/zip".equals(mimeType)) {
				ZipInputStream zip = new ZipInputStream(in);
				in = zip;
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null && !entry.getName().endsWith(".bin")) {
				}
				if (entry == null) {
					throw new IOException("No .bin in " + path);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Soft device, bootloader and application sizes, little-endian. */
	private static byte[] sizes(int application) {
		byte[] sizes = new byte[12];
		for (int i = 0; i < 4; i++) {
			sizes[8 + i] = (byte) (application >> (8 * i));
		}
		return sizes;
	}

	private void broadcastProgress(int progress) {
		Intent intent = new Intent(PREFIX + "broadcast.BROADCAST_PROGRESS");
		intent.putExtra(PREFIX + "extra.EXTRA_DATA", progress);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void waitLocked() throws DfuError {
		if (disconnected) {
			throw new DfuError(gattError | 0x8000, 1);
		}
		try {
			lock.wait();
		} catch (InterruptedException e) {
			throw new DfuError(0x0101, 0);
		}
	}

	private void write(BluetoothGattCharacteristic characteristic, byte[] value) throws DfuError {
		synchronized (lock) {
			written = false;
			characteristic.setValue(value);
			if (!gatt.writeCharacteristic(characteristic)) {
				throw new DfuError(0x0105, 0);
			}
			while (!written) {
				waitLocked();
			}
		}
	}

	private byte[] next() throws DfuError {
		synchronized (lock) {
			while (notifications.isEmpty()) {
				waitLocked();
			}
			return notifications.removeFirst();
		}
	}

	/** The band's answer to an operation: 0x10, the operation, 1 for success. */
	private void response(int operation) throws DfuError {
		byte[] value = next();
		if (value.length < 3 || value[0] != 0x10 || value[1] != operation || value[2] != 1) {
			throw new DfuError(0x0200 | (value.length > 2 ? value[2] : 0), 3);
		}
	}

	private class Callback extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				g.discoverServices();
				return;
			}
			synchronized (lock) {
				gattError = status;
				disconnected = true;
				lock.notifyAll();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			synchronized (lock) {
				discovered = true;
				lock.notifyAll();
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			onCharacteristicWrite(g, null, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			synchronized (lock) {
				written = true;
				if (status != BluetoothGatt.GATT_SUCCESS) {
					gattError = status;
					disconnected = true;
				}
				lock.notifyAll();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			synchronized (lock) {
				notifications.add(c.getValue().clone());
				lock.notifyAll();
			}
		}
	}

	private static class DfuError extends Exception {
		final int error, type;

		DfuError(int error, int type) {
			this.error = error;
			this.type = type;
		}
	}
}
