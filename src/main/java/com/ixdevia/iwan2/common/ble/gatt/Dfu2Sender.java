/*
 * Sends a firmware image to a device over BLE GATT. The image is read from the download directory
 * into memory and handed to an XModemSender that runs on its own thread, and handleResponse passes
 * the device's reply bytes to that sender. Blocks the sender emits arrive through
 * SenderCallback.onSend, which places them in inputStream; sendNextPacket writes the first 20-byte
 * chunk and onWriteComplete writes each following one. The fields handling43, canProcess, busy,
 * inputStream and lastProgress are shared, without locking, between GATT callbacks, the sender
 * thread, the callback and two timer tasks. Progress and the final result go out through
 * DfuActivity.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import com.ixdevia.iwan2.common.api.ble.AncsCommands;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.dfu2.DfuActivity;
import com.ixdevia.iwan2.module.dfu2.XModemSender;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
import com.test.ble.BleDebugFragment;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class Dfu2Sender {
	XModemSender xModemSender;
	Context context;

	int fileSize;

	ByteArrayInputStream inputStream;
	/**
	 * Holds one GATT write of at most 20 bytes; it is reused for every read, so sendChunk trims it
	 * when a read comes back short.
	 */
	private byte[] buffer = new byte[20];
	/**
	 * Set once a 0x43 is accepted; cleared by ACK, NAK or SendFlagResetTask, so a repeated 0x43
	 * cannot restart a transfer in progress.
	 */
	boolean handling43 = false;
	/**
	 * False while a block from onSend is still being written out; true again once inputStream runs
	 * dry or on reset, and a 0x43 is acted on only while true.
	 */
	boolean canProcess = true;
	protected boolean busy;
	int packetIndex = 0;
	/**
	 * Starts at -1 so that a first progress of 0 percent still counts as a rise and is reported.
	 */
	int lastProgress = -1;
	private Timer scheduleTimer = new Timer();
	private Timer retryTimer = new Timer();
	/**
	 * Set to 1 on every write attempt and to 0 by reset; other code may change it through
	 * setState.
	 */
	private int state = 0;

	public Dfu2Sender(Context context) {
		this.context = context;
	}

	/**
	 * Clears per-transfer counters and flags but leaves xModemSender and handling43 alone;
	 * releaseResources drops the sender.
	 */
	public void reset() {
		inputStream = null;
		packetIndex = 0;
		lastProgress = -1;
		busy = false;
		state = 0;
		canProcess = true;
	}

	/**
	 * Nulling xModemSender here lets the next loadFirmwareFile build a fresh sender instead of
	 * reusing the old one.
	 */
	public void releaseResources() {
		LogUtil.info("step 1:close stream if opened");
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		inputStream = null;

		if (xModemSender != null) {
			if (xModemSender.getInputStream() != null) {
				try {
					xModemSender.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				xModemSender.stop();
			}
		}
		xModemSender = null;
	}

	/**
	 * Each call reads and writes one chunk from the current block. For example, a 45-byte block
	 * goes out as writes of 20, 20 and 5 bytes, and the following call reads -1 and sets
	 * canProcess back to true.
	 */
	final void sendNextPacket(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		if (inputStream == null || busy) {
			return;
		} else {
			try {
				int r = inputStream.read(buffer);
				if (r != -1) {
					sendChunk(gatt,buffer, r); // Send the current chunk
				} else {
					LogUtil.debug("xModemSender end to send package " + (packetIndex - 1));
					canProcess = true;
				}
			} catch (IOException e) {// This should never happen as inputStream is open
				LogUtil.error("ERR:" + e.getLocalizedMessage());
			}
		}
	}

	public synchronized void onWriteComplete(BluetoothGatt mBluetoothGatt,
			BluetoothGattCharacteristic characteristic) {
		sendNextPacket(mBluetoothGatt, characteristic);
	}

	// check iwan2 firmware exist
	public File getUpgradeFile() {
		String downDir = FileUtil.getDownloadDir(context);
		String firmwareName = "iwan2EF4FS.bin";
		String upgradeFile = downDir + firmwareName;
		File file = new File(upgradeFile);
		if (!file.exists()) {
			file = null;
		}
		return file;
	}

	/**
	 * Releasing first makes loadFirmwareFile see a null sender and reload the file.
	 */
	public boolean prepare() {
		LogUtil.info("dfu2 is prepare to load file,contain 3 step");
		releaseResources();
		boolean flag = loadFirmwareFile();
		if(!flag){
			LogUtil.info("dfu2 is fail to prepare.");
		}
		return flag;
	}

	/**
	 * Returns true without reloading when a sender already exists; otherwise reads the whole file
	 * into memory and wraps it in a new XModemSender.
	 */
	private boolean loadFirmwareFile() {
		if (xModemSender == null) {
			LogUtil.info("step 2:init XModemSender");
			File file = getUpgradeFile();
			if (file != null) {
				FileInputStream fis = null;
				FileLock lock = null;
				FileChannel channel = null;
				ByteArrayOutputStream bos = null;
				try {
					channel = new RandomAccessFile(file, "rw").getChannel();
					// tryLock returns null when another program holds the lock; reading goes ahead
					// either way.
					lock = channel.tryLock();
					fileSize = (int) file.length();
					AppLog.printTo("ota fileSize = " + fileSize, AppLog.getDefaultOutput());
					fis = new FileInputStream(file);
					bos = new ByteArrayOutputStream();
					// Reads in pieces sized by available() until nothing is left, growing bos with
					// each piece.
					byte buffer[] = new byte[fis.available()];
					while (fis.read(buffer) != -1) {
						bos.write(buffer);
						int available = fis.available();
						if (available < 1) {
							break;
						}
						buffer = new byte[available];
					}
					// The sender reads from an in-memory copy, so the file and lock can be
					// released in the finally block.
					xModemSender = new XModemSender(new ByteArrayInputStream(bos.toByteArray()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					LogUtil.error("ERR:" + e.getLocalizedMessage());
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					LogUtil.error("ERR:" + e.getLocalizedMessage());
					return false;
				} finally {
					try {
						if (fis != null)
							fis.close();
						if (bos != null)
							bos.close();
						if (lock != null)
							lock.release();
						if (channel != null)
							channel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				abort("DFU2 failure:升级文件不存在", true);
				return false;
			}
		}
		return true;
	}

	/**
	 * Routes replies by their first byte and ignores empty ones; any exception ends the transfer
	 * with a failure result.
	 */
	public void handleResponse(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, byte[] packets) {
		try {
			if(packets.length > 0){
				if (0x30 == packets[0]) {
					writeToCharacteristic(gatt, "DL0".getBytes());
					DfuActivity.sendStart(context);
				} else if (0x43 == packets[0]) {// send file
					LogUtil.warn("process if hasProccessing43 is false?"+handling43 + ",canProccess43="+canProcess);
					if (!handling43 && canProcess) {
						LogUtil.warn("start to send file");
						handling43 = true;
						reset();
						prepare();
						startSending(gatt, characteristic, packets);
						DfuActivity.sendStart(context);
						// Clears handling43 after 10 s even if no ACK or NAK arrives.
						scheduleTimer.schedule(new SendFlagResetTask(this), 10 * 1000);
						if(xModemSender != null){
							if (xModemSender.isRunning()) {
								LogUtil.debug("xModemSender is running.");
								xModemSender.onResponse(packets[0]);
							} else {
								LogUtil.debug("xModemSender is not running,will wait a moment.");
								// The sender thread may not be running yet, so RunningCheckTask
								// checks every 200 ms and forwards the byte once it is.
								retryTimer.schedule(new RunningCheckTask(this, packets), 200, 200);
							}
						}
					}
				} else if (0x06 == packets[0]) {// ACK
					handling43 = false;
					if (xModemSender != null) {
						xModemSender.onResponse(packets[0]);
					}
				} else {//EOT or NAK
					if( 0x15 == packets[0]){//NAK
						handling43 = false;
					}
					if (xModemSender != null) {
						xModemSender.onResponse(packets[0]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("ERR:" + e.getLocalizedMessage());
			abort("DFU2 failure:系统异常", true);
		}
	}

	/**
	 * Acts only when the sender has no callback yet, which is true only for a freshly built
	 * sender, so one sender never gets a second thread.
	 */
	private void startSending(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, byte[] packets) {
		try {
			if (xModemSender != null) {
				if (xModemSender.getCallback() == null) {
					LogUtil.info("step 3:reset xModemSender callback");
					packetIndex = 0;
					DfuActivity.sendProgress(context, 0);
					xModemSender.setCallback(new SenderCallback(this, gatt, characteristic));
					ExecutorService executorService = Executors.newSingleThreadExecutor();
					// start xModemSender loop thread
					executorService.execute(xModemSender);
				}
			}
		} catch (Exception e) {
			LogUtil.error("ERR:" + e.getLocalizedMessage());
			abort("DFU2 failure:系统异常", true);
		}
	}

	/**
	 * With requestStop true the UI receives a failure result; with false the problem is only
	 * logged.
	 */
	public void abort(String info, boolean requestStop) {
		lastProgress = -1;
		LogUtil.error(info + ",is end?" + requestStop);
		if (requestStop) {
			DfuActivity.sendResult(context, false);
		}
	}

	/**
	 * Trimming stops a short final read from also sending stale bytes left in the reused buffer.
	 */
	private void sendChunk(BluetoothGatt gatt,byte[] buffer, int length) {
		byte[] fragment = buffer;
		if (fragment.length != length) {
			fragment = org.apache.commons.lang3.ArrayUtils.subarray(buffer, 0, length);
		}
		writeToCharacteristic(gatt,fragment);
	}

	/**
	 * 这里是发送数据
	 * 
	 * @param gatt
	 * @param value
	 *            发送的内容
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void writeToCharacteristic(BluetoothGatt gatt, byte[] value) {
		// Ignores the characteristic passed in and looks up the write characteristic by the
		// AncsCommands UUIDs; if either lookup fails, nothing is written.
		BluetoothGattService serivce = gatt.getService(AncsCommands.SERVICE_UUID);
		if (serivce == null) {
			BleDebugFragment.sendLog(context, "dfu2无190C服务");
			return;
		}
		BluetoothGattCharacteristic writeCharacteristic = serivce
				.getCharacteristic(AncsCommands.WRITE_UUID);
		if (writeCharacteristic == null) {
			BleDebugFragment.sendLog(context, "dfu2无05 characteristic");
			return;
		}
		LogUtil.info("DFU2 发送 -> " + StringUtil.toHexString(value));
		state = 1;
		writeCharacteristic.setValue(value);
		gatt.writeCharacteristic(writeCharacteristic);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
