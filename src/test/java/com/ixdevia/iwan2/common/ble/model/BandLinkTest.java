/*
 * Drives the app's service against a simulated band on Robolectric's main looper to check binding,
 * the command queue and reconnection. Each test starts from setUp, which gives it a context, a
 * signed-in database and an installed BandStandIn. Tests then advance simulated time with idle, so
 * the service's timers and broadcasts run without real waiting. The tests share the broadcasts
 * list, which receivers added by listen fill in arrival order. tearDown destroys any service that
 * was started and releases the database helper and the BleManager instance, so the next test
 * begins fresh.
 */
package com.ixdevia.iwan2.common.ble.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.module.band.BandConnectFragment;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleManager;
import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    private Context context;
    private DatabaseHelper db;
    private BandStandIn band;
    /**
     * Null until a test starts the service, which is why tearDown only destroys it when it is set.
     */
    private ServiceController<MyService> service;
    /**
     * Filled by receivers from listen in arrival order; tests read its last entry as the latest
     * state.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BandTestSetup.runTasksInline();
        db = BandTestSetup.signIn(context);
        band = BandStandIn.install(context);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        OpenHelperManager.releaseHelper();
        // BleManager is reached through getInstance, so it is released here to keep its state out
        // of the next test.
        BleManager.getInstance(context).releaseInstance();
    }

    private void idle(int seconds) {
        // Runs the main looper's tasks that fall due within the given span of simulated time, so
        // timeouts and retries fire without waiting in real time.
        shadowOf(context.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private void listen(String action) {
        // Each registered receiver stays for the rest of the test and records every matching
        // intent; registering the same action twice would record each intent twice.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(action));
    }

    /** A band already bound: the service finds it and connects on its own. */
    private void connectBoundBand() throws Exception {
        service = BandTestSetup.link(context, db, band);
    }

    @Test
    public void bindsAFoundBandAndSavesItsMac() throws Exception {
        // The service starts with nothing bound, so the scan below finds the band but no
        // connection follows on its own.
        service = Robolectric.buildService(MyService.class).create();
        final List<BluetoothDevice> found = new ArrayList<BluetoothDevice>();
        BluetoothAdapter.LeScanCallback scan = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                found.add(device);
            }
        };
        BleManager manager = BleManager.getInstance(context);
        // The scan runs for two simulated seconds; found collects every device reported, and the
        // connect below takes the first one.
        manager.scanLeDevice(true, null, scan);
        idle(2);
        manager.scanLeDevice(false, null, scan);
        assertFalse("nothing bound, so the service does not connect by itself", band.isConnected());

        // what the bind screen does: connect to the band found, bond once the link is ready
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra("PARAM_KEY_1", 0) == 4) {
                    AtCommands.sendBond(c);
                }
            }
        }, new IntentFilter(BandConnectFragment.ACTION));
        listen(BandConnectFragment.ACTION);
        manager.connect(found.get(0).getAddress());
        idle(3);

        assertTrue(band.isConnected());
        assertTrue(band.getReceived().contains("AT+BOND"));
        // The latest status broadcast must carry 3, not just any of them, so the check follows the
        // state after bonding.
        assertEquals(3, broadcasts.get(broadcasts.size() - 1).getIntExtra("PARAM_KEY_1", 0));
        // queryDevice(null) returning the band's MAC shows that the bind saved the device to the
        // database.
        assertEquals(BandStandIn.MAC, new BtDevDao(context, db).queryDevice(null).getMac());
        assertEquals(BandModel.FITBAND, AppConfig.bandModel);
    }

    @Test
    public void unansweredCommandTimesOutThenTheQueueGoesOnByPriority() throws Exception {
        connectBoundBand();
        // The band will not answer the serial number query, so that command stays waiting until it
        // times out.
        band.ignore("AT+SN");

        AtCommands.querySerialNumber(context);
        // One second passes so the serial query is already out when the battery and pace queries
        // join the queue.
        idle(1);
        AtCommands.queryBattery(context);
        AtCommands.queryPace(context);
        idle(20);
        List<String> received = band.getReceived();
        // After 20 seconds the serial query is still the last thing sent, so the later commands
        // are held while it waits.
        assertEquals("AT+SN", received.get(received.size() - 1));

        idle(15);
        received = band.getReceived();
        // By 35 seconds the queue has moved on; pace was queued after battery yet reaches the band
        // first, so the order follows priority, not arrival.
        assertEquals(Arrays.asList("AT+SN", "AT+PACE", "AT+BATT"), received.subList(received.size() - 3, received.size()));
    }

    @Test
    public void reconnectsWhenBluetoothComesBack() throws Exception {
        connectBoundBand();

        band.switchBluetooth(context, false);
        // Forty seconds give the service time to notice the adapter is off and drop the link.
        idle(40);
        assertFalse(band.isConnected());

        band.switchBluetooth(context, true);
        // The test starts nothing else after switching Bluetooth on, so the service must reconnect
        // by itself within 10 seconds.
        idle(10);
        assertTrue(band.isConnected());
    }
}
