/*
 * install posts the advertiser on the main looper; while no link exists it feeds every registered
 * LeScanCallback once per second. A GATT connect reaches onNewGattConnection, which resets
 * per-link state in answerOn, puts Tap in front of the app's callback and posts the connect
 * report. Tap forwards every event to the app and passes each completed characteristic write to
 * onWritten. onWritten gathers bytes per characteristic until a frame is whole, then routes it to
 * command, xmodem, ancs or upgrade. Every answer goes out through send as a post on the same
 * handler, so nothing reaches the app inside its own call.
 */
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the fitness band (a device), not the real band. It plays the band behind
 * Robolectric's Bluetooth shadows: it advertises its name and model byte every second while no
 * phone is connected, accepts the GATT connection with the band's three services (a reconnect on a
 * kept GATT is answered on that connection, as a band does), answers every
 * text command the app writes with one line "CMD:value" CR LF (see reply), sent as notifications
 * of at most 20 bytes, keeps the settings it is sent and hands out the sport, sleep and heart-rate
 * samples it was given (AT+DATA). ANCS frames written to the 190C service are kept as
 * notifications. Upgrades: after BT+UPGA it takes an XModem-CRC image on the 190C service (0x30,
 * then 'C' once the app writes DL0, ACK or NAK for each 128-byte block, ACK to EOT); after BT+DEF
 * or BT+DFU it restarts in upgrade mode, advertising from UPGRADE_MAC with its MAC and model in
 * the advert, and takes an image over the EFM32 upgrade service (size, packets, a receipt every
 * 10 packets, NT+UPEND) or the Nordic DFU service (start, sizes, receipts, validate, activate),
 * then restarts in normal mode. getUpgradeImage() gives the last image taken. Its answers to an
 * upgrade come after LATENCY. Use idleFor on the main looper to let it advertise and answer.
 */
public class BandStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

	public static final String MAC = "C8:0F:10:00:00:01";
	public static final String NAME = "Grand band";
	/** The model byte of a FITBAND (BandModel codes: 7, 21 FITBANDC, 10 FITBANDF4). */
	public static final int MODEL = 7;
	/** Where the band advertises from in upgrade mode. */
	public static final String UPGRADE_MAC = "C8:0F:10:00:00:02";
	static final long LATENCY = 30;

	static final UUID AT_SERVICE = uuid("190a"), AT_WRITE = uuid("0001"), AT_NOTIFY = uuid("0002");
	static final UUID BT_SERVICE = uuid("190b"), BT_WRITE = uuid("0003"), BT_NOTIFY = uuid("0004");
	static final UUID ANCS_SERVICE = uuid("190c"), ANCS_WRITE = uuid("0005"), ANCS_NOTIFY = uuid("0006");
	static final UUID CCCD = uuid("2902");
	static final UUID EFM_SERVICE = uuid("1530"), EFM_CONTROL = uuid("1531"), EFM_PACKET = uuid("1532");
	static final UUID NORDIC_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123"),
			NORDIC_CONTROL = UUID.fromString("00001531-1212-efde-1523-785feabcd123"),
			NORDIC_PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BluetoothAdapter adapter;
	private final BluetoothDevice device, upgradeDevice;
	private final byte[] scanRecord, upgradeRecord;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	/** The band itself is reporting the connection (see answerConnect). */
	private boolean answering;
	private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<UUID, BluetoothGattCharacteristic>();
	private final Set<UUID> notifying = new HashSet<UUID>();
	private final Map<UUID, ByteArrayOutputStream> written = new HashMap<UUID, ByteArrayOutputStream>();

	private int battery = 85, heartRate = 72, steps;
	private String coreVersion = "1.60.3", nordicVersion = "2.30.1", serial = "SN20240001";
	private final List<String> records = new ArrayList<String>();
	private final Set<String> ignored = new HashSet<String>();
	private final List<String> received = new ArrayList<String>();
	private final Map<String, String> settings = new HashMap<String, String>();
	private final List<String[]> notifications = new ArrayList<String[]>();
	/** null in normal mode, else the command that restarted the band in upgrade mode. */
	private String upgradeMode;
	private boolean xmodem;
	private final ByteArrayOutputStream image = new ByteArrayOutputStream();
	private int imageSize, packets, receiptEvery, block;
	private byte[] upgradeImage;

	/** A FITBAND named "Grand band" at MAC; also switches Bluetooth on. */
	public static BandStandIn install(Context context) {
		return install(context, NAME, MAC, MODEL);
	}

	public static BandStandIn install(Context context, String name, String mac, int model) {
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		BandStandIn band = new BandStandIn(adapter, name, mac, model);
		band.handler.post(band.advertiser);
		return band;
	}

	private BandStandIn(BluetoothAdapter adapter, String name, String mac, int model) {
		this.adapter = adapter;
		device = adapter.getRemoteDevice(mac);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this);
		upgradeDevice = adapter.getRemoteDevice(UPGRADE_MAC);
		shadowOf(upgradeDevice).setName("DfuTarg");
		shadowOf(upgradeDevice).setGattConnectionInterceptor(this);
		scanRecord = advert(name, 0, null);
		upgradeRecord = advert("DfuTarg", model, mac);
	}

	/** Name, model (0 outside upgrade mode) and, in upgrade mode, the band's MAC. */
	private static byte[] advert(String name, int model, String mac) {
		byte[] nameBytes = name.getBytes();
		byte[] record = new byte[62];
		record[0] = (byte) (nameBytes.length + 1);
		record[1] = 0x09;
		System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
		int i = nameBytes.length + 2;
		record[i] = 2;
		record[i + 1] = 0x0a;
		// the model in decimal digits read as hex: model 21 is the byte 0x21
		record[i + 2] = (byte) Integer.parseInt(String.valueOf(model), 16);
		if (mac != null) {
			record[i + 3] = 7;
			record[i + 4] = (byte) 0xff;
			String[] m = mac.split(":");
			for (int j = 0; j < 6; j++) {
				record[i + 5 + j] = (byte) Integer.parseInt(m[j], 16);
			}
		}
		return record;
	}

	public boolean isConnected() {
		return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
	}

	/** Switches the phone's Bluetooth and sends the system's state broadcast. */
	public void switchBluetooth(Context context, boolean on) {
		if (on) {
			adapter.enable();
		} else {
			if (gatt != null) {
				shadowOf(gatt).notifyDisconnection(device.getAddress());
			}
			adapter.disable();
		}
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
	}

	// what the band answers with

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setVersions(String core, String nordic) {
		coreVersion = core;
		nordicVersion = nordic;
	}

	/** Leaves this command (e.g. "AT+SN") unanswered. */
	public void ignore(String command) {
		ignored.add(command);
	}

	/** Steps walked in the 15 minutes from time. */
	public void addSport(Date time, int steps) {
		records.add(record("S", time, steps));
	}

	/** Sleep motion measured at time (0 for still). */
	public void addSleep(Date time, int motion) {
		records.add(record("M", time, motion));
	}

	public void addHeartRate(Date time, int bpm) {
		records.add(record("H", time, bpm));
	}

	/** The last firmware image the band took in an upgrade, or null. */
	public byte[] getUpgradeImage() {
		return upgradeImage;
	}

	/** Sends a heart rate by itself, as in exercise mode (NT+HR). */
	public void pushHeartRate(int bpm) {
		reply(AT_NOTIFY, "NT+HR", String.valueOf(bpm));
	}

	/** Sends a press of the band's music key NEXT, PREVIOUS or PLAY (NT+MUSIC). */
	public void pushMusicKey(String key) {
		reply(AT_NOTIFY, "NT+MUSIC", key);
	}

	// what the band received

	/** Every command line in the order written, without CR LF. */
	public List<String> getReceived() {
		return received;
	}

	/** The last value sent with a command, e.g. getSetting("AT+ALARM"); null if none. */
	public String getSetting(String command) {
		return settings.get(command);
	}

	/** Each ANCS frame received: title, subtitle (app name), message. */
	public List<String[]> getNotifications() {
		return notifications;
	}

	private static String record(String kind, Date time, int value) {
		return kind + "," + new SimpleDateFormat("yyyyMMddHHmm").format(time) + "," + value;
	}

	/**
	 * AT+DATA gives the number of blocks; AT+DATA=n gives block n ("n,kind,yyyyMMddHHmm,value",
	 * kind S steps, M sleep motion, H heart rate) or "n,END" past the last one.
	 */
	private String data(String value) {
		if (value == null) {
			return String.valueOf(records.size());
		}
		int n = Integer.parseInt(value);
		return n + "," + (n < records.size() ? records.get(n) : "END");
	}

	private final Runnable advertiser = new Runnable() {
		@Override
		public void run() {
			if (!isConnected() && adapter.isEnabled()) {
				for (BluetoothAdapter.LeScanCallback callback : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
					callback.onLeScan(upgradeMode == null ? device : upgradeDevice, -50,
							upgradeMode == null ? scanRecord : upgradeRecord);
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onNewGattConnection(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		answerOn(newGatt, shadow.getGattCallback());
		shadow.setGattCallback(new Tap(app));
		if (upgradeMode == null) {
			shadow.addDiscoverableService(service(shadow, AT_SERVICE, AT_WRITE, AT_NOTIFY));
			shadow.addDiscoverableService(service(shadow, BT_SERVICE, BT_WRITE, BT_NOTIFY));
			shadow.addDiscoverableService(service(shadow, ANCS_SERVICE, ANCS_WRITE, ANCS_NOTIFY));
		} else {
			shadow.addDiscoverableService(upgradeService(shadow, EFM_SERVICE, EFM_CONTROL, EFM_PACKET));
			shadow.addDiscoverableService(upgradeService(shadow, NORDIC_SERVICE, NORDIC_CONTROL, NORDIC_PACKET));
		}
		answerConnect(newGatt);
	}

	/** From now on the band answers on this connection, as on a new one. */
	private void answerOn(BluetoothGatt connection, BluetoothGattCallback callback) {
		gatt = connection;
		app = callback;
		characteristics.clear();
		notifying.clear();
		written.clear();
		xmodem = false;
		imageSize = -1;
	}

	/** The band answers a connect after LATENCY, never inside the phone's call. */
	private void answerConnect(final BluetoothGatt connection) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				answering = true;
				shadowOf(connection).notifyConnection(connection.getDevice().getAddress());
				answering = false;
			}
		}, LATENCY);
	}

	/** An upgrade service: a control point to write and be notified on, and a packet characteristic. */
	private BluetoothGattService upgradeService(ShadowBluetoothGatt shadow, UUID uuid, UUID control, UUID packet) {
		BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(control,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		c.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(c);
		service.addCharacteristic(new BluetoothGattCharacteristic(packet,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadow.allowCharacteristicNotification(c);
		characteristics.put(control, c);
		return service;
	}

	private BluetoothGattService service(ShadowBluetoothGatt shadow, UUID uuid, UUID write, UUID notify) {
		BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(write,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		n.addDescriptor(new BluetoothGattDescriptor(CCCD,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(w);
		service.addCharacteristic(n);
		shadow.allowCharacteristicNotification(n);
		characteristics.put(notify, n);
		return service;
	}

	/** Bytes the app wrote to one of the band's characteristics. */
	private void onWritten(UUID uuid, byte[] value) {
		ByteArrayOutputStream buffer = written.get(uuid);
		if (buffer == null) {
			buffer = new ByteArrayOutputStream();
			written.put(uuid, buffer);
		}
		buffer.write(value, 0, value.length);
		byte[] bytes = buffer.toByteArray();
		if (EFM_PACKET.equals(uuid) || NORDIC_CONTROL.equals(uuid) || NORDIC_PACKET.equals(uuid)) {
			buffer.reset();
			upgrade(uuid, bytes);
		} else if (ANCS_WRITE.equals(uuid) && xmodem) {
			xmodem(buffer, bytes);
		} else if (ANCS_WRITE.equals(uuid)) {
			if ((bytes[0] & 0xff) != 0xab) {
				buffer.reset();
			} else if (bytes.length >= 3 && bytes.length >= 3 + (bytes[2] & 0xff)) {
				buffer.reset();
				notifications.add(ancs(bytes));
			}
		} else if (bytes.length >= 2 && bytes[bytes.length - 2] == '\r' && bytes[bytes.length - 1] == '\n') {
			buffer.reset();
			command(BT_WRITE.equals(uuid) ? BT_NOTIFY : AT_NOTIFY, new String(bytes, 0, bytes.length - 2));
		}
	}

	private static String[] ancs(byte[] frame) {
		String[] fields = new String[3];
		int i = 3;
		for (int f = 0; f < 3; f++) {
			int len = frame[i] & 0xff;
			fields[f] = new String(frame, i + 1, len);
			i += len + 1;
		}
		return fields;
	}

	/** One command line, "CMD" or "CMD=value". */
	private void command(UUID notify, String line) {
		received.add(line);
		int i = line.indexOf('=');
		String command = i < 0 ? line : line.substring(0, i);
		String value = i < 0 ? null : line.substring(i + 1);
		if (value != null) {
			settings.put(command, value);
		}
		if (ignored.contains(command)) {
			return;
		}
		String answer = "OK";
		if ("AT+BATT".equals(command)) {
			answer = String.valueOf(battery);
		} else if ("AT+PACE".equals(command)) {
			if (value == null) {
				answer = String.valueOf(steps);
			} else {
				steps = Integer.parseInt(value);
			}
		} else if ("AT+VER".equals(command)) {
			answer = coreVersion;
		} else if ("BT+VER".equals(command)) {
			answer = nordicVersion;
		} else if ("AT+SN".equals(command)) {
			answer = serial;
		} else if ("AT+HEARTRATE".equals(command)) {
			answer = String.valueOf(heartRate);
		} else if ("AT+DATA".equals(command)) {
			answer = data(value);
		} else if ("BT+UPGA".equals(command)) {
			xmodem = true;
			send(ANCS_NOTIFY, new byte[] { 0x30 });
		} else if ("BT+DEF".equals(command) || "BT+DFU".equals(command)) {
			restart(command);
		}
		reply(notify, command, answer);
	}

	/** Drops the link and comes back in upgrade mode (mode a command) or in normal mode (null). */
	private void restart(final String mode) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				upgradeMode = mode;
				if (isConnected()) {
					shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
				}
			}
		}, 2 * LATENCY);
	}

	/** XModem-CRC: DL0 starts it, then 128-byte blocks (01 n ~n data CRC) and EOT. */
	private void xmodem(ByteArrayOutputStream buffer, byte[] bytes) {
		if (bytes.length == 3 && "DL0".equals(new String(bytes))) {
			buffer.reset();
			image.reset();
			block = 1;
			send(ANCS_NOTIFY, new byte[] { 'C' });
		} else if (bytes.length == 1 && bytes[0] == 4) {
			buffer.reset();
			xmodem = false;
			upgradeImage = image.toByteArray();
			send(ANCS_NOTIFY, new byte[] { 6 });
		} else if (bytes.length >= 133) {
			buffer.reset();
			int crc = 0;
			for (int i = 3; i < 131; i++) {
				crc ^= (bytes[i] & 0xff) << 8;
				for (int j = 0; j < 8; j++) {
					crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
				}
			}
			boolean ok = bytes[0] == 1 && (bytes[1] & 0xff) == (block & 0xff) && (bytes[2] & 0xff) == 255 - (block & 0xff)
					&& (crc & 0xffff) == ((bytes[131] & 0xff) << 8 | (bytes[132] & 0xff));
			if (ok) {
				image.write(bytes, 3, 128);
				block++;
			}
			send(ANCS_NOTIFY, new byte[] { (byte) (ok ? 6 : 0x15) });
		}
	}

	/** A write to an upgrade service: the EFM32 packets, or the Nordic DFU operations and packets. */
	private void upgrade(UUID uuid, byte[] value) {
		if (NORDIC_CONTROL.equals(uuid)) {
			if (value[0] == 0x01) {
				imageSize = -1;
			} else if (value[0] == 0x08) {
				receiptEvery = value[1] & 0xff;
			} else if (value[0] == 0x04) {
				send(NORDIC_CONTROL, new byte[] { 0x10, 0x04, 1 });
			} else if (value[0] == 0x05) {
				restart(null);
			}
		} else if (imageSize < 0) {
			// EFM32: the image size; Nordic: soft device, bootloader and application sizes
			int at = NORDIC_PACKET.equals(uuid) ? 8 : 0;
			imageSize = (value[at] & 0xff) | (value[at + 1] & 0xff) << 8 | (value[at + 2] & 0xff) << 16 | (value[at + 3] & 0xff) << 24;
			image.reset();
			packets = 0;
			receiptEvery = NORDIC_PACKET.equals(uuid) ? 0 : 10;
			if (NORDIC_PACKET.equals(uuid)) {
				send(NORDIC_CONTROL, new byte[] { 0x10, 0x01, 1 });
			}
		} else {
			image.write(value, 0, value.length);
			packets++;
			UUID control = NORDIC_PACKET.equals(uuid) ? NORDIC_CONTROL : EFM_CONTROL;
			if (image.size() >= imageSize) {
				upgradeImage = image.toByteArray();
				if (EFM_PACKET.equals(uuid)) {
					send(EFM_CONTROL, "NT+UPEND".getBytes());
					restart(null);
				} else {
					send(NORDIC_CONTROL, new byte[] { 0x10, 0x03, 1 });
				}
			} else if (receiptEvery > 0 && packets % receiptEvery == 0) {
				send(control, new byte[] { 0x11, (byte) image.size(), (byte) (image.size() >> 8), 0, 0 });
			}
		}
	}

	/**
	 * The band's only reply format: "CMD:value" CR LF, in notifications of at most 20 bytes, sent
	 * after the write completes and only once the app turned that characteristic's notifications on.
	 */
	private void reply(UUID notify, String command, String value) {
		send(notify, (command + ":" + value + "\r\n").getBytes(), 0);
	}

	/** An upgrade answer, after LATENCY. */
	private void send(UUID notify, byte[] value) {
		send(notify, value, LATENCY);
	}

	private void send(final UUID notify, final byte[] line, long delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isConnected() || !notifying.contains(notify)) {
					return;
				}
				BluetoothGattCharacteristic c = characteristics.get(notify);
				for (int i = 0; i < line.length; i += 20) {
					byte[] chunk = Arrays.copyOfRange(line, i, Math.min(line.length, i + 20));
					c.setValue(chunk);
					app.onCharacteristicChanged(gatt, c, chunk);
				}
			}
		}, delay);
	}

	private static UUID uuid(String shortId) {
		return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
	}

	/** Sits between the phone's GATT and the app's callback, seeing what the app writes. */
	private class Tap extends BluetoothGattCallback {

		/** The app's callback of this connection. */
		private final BluetoothGattCallback app;

		Tap(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED && !answering) {
				// gatt.connect() on a kept GATT: the shadow reports it inside the call; the band
				// answers on this connection, with the services it found on it before
				answerOn(g, app);
				for (BluetoothGattService service : g.getServices()) {
					for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
						if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
							characteristics.put(c.getUuid(), c);
						}
					}
				}
				answerConnect(g);
				return;
			}
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			onWritten(c.getUuid(), c.getValue());
			app.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue())) {
				notifying.add(d.getCharacteristic().getUuid());
			}
			app.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
			app.onReadRemoteRssi(g, rssi, status);
		}
	}
}
