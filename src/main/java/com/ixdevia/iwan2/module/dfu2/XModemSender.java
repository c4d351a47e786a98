/*
 * Drives the sending side of an XModem transfer from an InputStream, reacting to one response byte
 * at a time. Another thread passes bytes in through onResponse, which wakes run() on the sender's
 * own thread. run switches on NAK, ACK, CAN and 'C' and hands frames to callback.onSend for
 * transmission. nextFrame reads 128-byte blocks, builds the header, data and checksum, and arms a
 * 61-second TimeoutTask on the shared Timer. setCallback must be called before the first response
 * arrives, since every branch calls the callback.
 */
package com.ixdevia.iwan2.module.dfu2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import com.ixdevia.fitband.core.bluetooth.ChecksumUtil;
import com.ixdevia.fitband.core.bluetooth.Crc16;
import com.ixdevia.iwan2.log.AppLog;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import org.apache.commons.lang3.ArrayUtils;

public class XModemSender implements Runnable {

    /**
     * A signed byte, so after 127 it goes on at -128, the same bit pattern as 128. For frame 1 the
     * complement is 255 - 1 = 254, cast to the byte 0xFE.
     */
    private byte frameNumber = 1;

    /**
     * One buffer reused for every frame; padding writes over it in place.
     */
    private byte[] block = new byte[128];

    private final int retryLimit = 3;

    /**
     * Reset to retryLimit after each ACK that yields a new data frame.
     */
    private int retryCount = retryLimit;

    /**
     * volatile so the loop sees stop() from another thread; it is also written inside synchronized
     * blocks.
     */
    private volatile boolean running = false;

    private boolean eotSent = false;

    private InputStream input;

    /**
     * With responsePending this forms a one-slot mailbox filled by onResponse; a second byte
     * arriving before run consumes the first overwrites it.
     */
    private byte response;

    private boolean responsePending = false;

    /**
     * Cancelled and set to null by cancelTimer; nothing here recreates it, so scheduling works
     * only until then.
     */
    private Timer timer;

    XModemCallback callback;

    /**
     * Timeout for the frame built most recently; nextFrame cancels it before reading the next
     * block.
     */
    private TimerTask timeoutTask;

    public XModemSender(InputStream is) {
        this.input = is;
        timer = new Timer();
    }

    @Override
    public void run() {
        running = true;

        // Last frame built, kept across iterations so NAK and 'C' can resend it.
        byte[] frame = null;
        try {
            while (running) {
                synchronized (this) {
                    LogUtil.logLong("XModem sender waitting for response...");
                    // A response that arrives before run waits here is kept until it is consumed.
                    while (running && !responsePending) {
                        wait();
                    }
                    if (!running) {
                        break;
                    }
                    // Cleared inside the lock, so the next wait blocks until a fresh onResponse.
                    responsePending = false;
                }

                LogUtil.logLong("XModem sender receive :" + StringUtil.toHexString(new byte[]{response}));

                switch (response) {

                    case 21: // NAK
                        // A NAK before any frame starts the transfer. With retryLimit 3, the first
                        // two NAKs resend the frame and the third aborts the transfer.
                        if (frame == null) {
                            frame = nextFrame();
                        } else {
                            retryCount--;
                            if (retryCount < 1) {
                                callback.onAbort(this);
                                cancelTimer();
                                return;
                            }
                        }
                        callback.onSend(this, frame);
                        break;

                    // CAN stops the timer, but the loop keeps waiting for responses until stop()
                    // is called.
                    case 24: // CAN
                        callback.onAbort(this);
                        cancelTimer();
                        break;

                    // When input runs out, an ACK first sends EOT, and the ACK to EOT ends with
                    // onComplete.
                    case 6: // ACK
                        // Each ACK reads on. Once the input is exhausted, read returns -1 and
                        // frame becomes null.
                        frame = nextFrame();
                        if (frame == null) {
                            if (eotSent) {
                                callback.onComplete(this);
                            } else {
                                eotSent = true;
                                frame = new byte[]{4}; // EOT
                                callback.onSend(this, frame);
                            }
                        } else {
                            retryCount = retryLimit;
                            callback.onSend(this, frame);
                        }
                        break;

                    // 'C' asks for the CRC form of XModem. The first 'C' builds the first block;
                    // later ones resend the current frame without touching retryCount.
                    case 67: // 'C'
                        if (frame == null) {
                            frame = nextFrame();
                        }
                        callback.onSend(this, frame);
                        break;

                    default:
                        break;

                }

            }
        } catch (InterruptedException e) {
            // Any exception ends the thread after printing its stack trace; the callback is not
            // told.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The Timer is cancelled on every exit from run, so a pending timeout cannot fire
            // afterwards.
            cancelTimer();
        }

    }

    /**
     * Sets running to false under the lock and notifies, so a wait in run returns and the loop
     * exits; a switch branch already running finishes first.
     */
    public void stop() {
        synchronized (this) {
            this.running = false;
            notify();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Reports input.available() as progress before reading, so the count includes the block about
     * to be sent. A read of -1 returns null and cancels the timer. A frame is 0x01, the block
     * number, its 255 complement, the 128 data bytes, then Crc16.toBytes of ChecksumUtil's value
     * over those data bytes.
     */
    private synchronized byte[] nextFrame() throws IOException {
        byte[] frame = null;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        int leftSize = input.available();
        callback.onProgress(leftSize);
        int size = input.read(block);
        if (size != -1) {

            // pad the last block with EOF (0x1A)
            if (leftSize < 128) {
                // With 100 bytes available, indices 100 through 127 become 26.
                for (int j = leftSize; j < block.length; j++)
                    block[j] = 26;
            }
            if (frameNumber > 255)
                frameNumber = 1;

            byte[] header = new byte[]{1, frameNumber, (byte) (255 - frameNumber)};

            frame = ArrayUtils.addAll(ArrayUtils.addAll(header, block), Crc16.toBytes((short) ChecksumUtil.calculate(block)));
            frameNumber++;
            LogUtil.logLong("getFrame() = " + StringUtil.toHexString(frame));

            // Each frame gets a fresh 61000 ms timeout; the previous one was cancelled at the top
            // of this method.
            timeoutTask = new TimeoutTask(this);
            AppLog.logTo("timeout task create = " + this, AppLog.defaultTarget());
            timer.schedule(timeoutTask, 61 * 1000);

        } else {
            cancelTimer();
        }

        return frame;
    }

    /**
     * The null check makes repeat calls harmless, so run, TimeoutTask and nextFrame can all call
     * it; Timer.cancel also drops the scheduled timeout.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Stores one byte and wakes run, overwriting any byte not yet consumed.
     */
    public synchronized void onResponse(byte response) {
        this.response = response;
        responsePending = true;
        notify();
    }

    /**
     * Must be set before the first response is delivered, since every branch of run calls into it.
     */
    public void setCallback(XModemCallback callback) {
        this.callback = callback;
    }

    public XModemCallback getCallback() {
        return this.callback;
    }

    public InputStream getInputStream() {
        return this.input;
    }

}
