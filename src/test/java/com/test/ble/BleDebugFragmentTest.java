package com.test.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.SettingSync;
import com.ixdevia.iwan2.module.widget.ClickItem;
import com.test.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleDebugFragmentTest {

    private Application app;
    private DatabaseHelper db;
    private BandStandIn band;
    private ServiceController<MyService> service;
    private ActivityController<TestActivity> screen;
    private BleDebugFragment fragment;

    /** The main screen has linked the band through MyService; then the debug screen opens. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Tasks run inline so background work finishes within the idle calls.
        BandTestSetup.runTasksInline();
        db = BandTestSetup.signIn(app);
        band = BandStandIn.install(app);
        service = BandTestSetup.link(app, db, band);
        screen = Robolectric.buildActivity(TestActivity.class).setup();
        // Lets the link and the screen's startup settle before the fragment is looked up.
        BandTestSetup.idle(app, 500);
        fragment = (BleDebugFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.test_container);
    }

    @After
    public void tearDown() {
        // The screen goes through pause and stop before destroy, and only then is the service
        // released.
        screen.pause().stop().destroy();
        BandTestSetup.release(app, service);
    }

    /** Taps the menu row with this label. */
    private void tap(String label) {
        ListView menu = (ListView) fragment.getView().findViewById(R.id.dm_listView);
        for (int i = 0; i < menu.getCount(); i++) {
            if (label.equals(((ClickItem) menu.getItemAtPosition(i)).getLabel())) {
                // The view argument is null; the click is routed by position only. A missing label
                // fails the test below.
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private String log() {
        return fragment.logView.getText().toString();
    }

    /** Scans for this long and picks the band from the list. */
    private void pick(int scanMillis) throws Exception {
        // Opening the debug screen is expected to have dropped the service's link, so the band
        // must be free before scanning.
        assertFalse("opening the screen drops the link", band.isConnected());
        tap("扫描BLE设备");
        BandTestSetup.idle(app, scanMillis);
        assertEquals(1, fragment.deviceList.size());
        assertEquals(BandStandIn.MAC, fragment.deviceList.get(0).get("mac"));
        assertTrue(fragment.menuDialog.isShowing());
        shadowOf(fragment.menuDialog).clickOnItem(0);
        // No LE scan callback may remain registered once a device is picked.
        assertTrue("picking stops the scan", shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // Two seconds is allowed for the connection before it is asserted.
        BandTestSetup.idle(app, 2000);
        assertTrue(band.isConnected());
    }

    @Test
    public void thePickedBandAnswersATypedCommand() throws Exception {
        pick(1500);
        assertTrue(log().contains("mac=" + BandStandIn.MAC));
        // Picking also stores the device, so the DAO's query returns the band's MAC.
        assertEquals(BandStandIn.MAC, new BtDevDao(app, db).queryDevice(null).getMac());

        band.setBattery(42);
        fragment.commandInput.setText("AT+BATT");
        fragment.getView().findViewById(R.id.dm_send).performClick();
        BandTestSetup.idle(app, 1000);

        assertTrue(band.getReceived().contains("AT+BATT"));
        assertTrue(log(), log().contains("AT+BATT:42"));

        // The connect-parameter prefix alone still goes out; with no alarm stored, the alarm row
        // sends nothing.
        fragment.commandInput.setText("BT+C");
        fragment.getView().findViewById(R.id.dm_send).performClick();
        tap("设置闹钟");
        BandTestSetup.idle(app, 1000);
        assertTrue(band.getReceived().toString(), band.getReceived().contains("BT+C"));
        assertEquals(null, band.getSetting("AT+ALARM"));
    }

    @Test
    public void menuItemsShowTheirReplyInTheLog() throws Exception {
        // An alarm is stored before the scan so the alarm row has something to send; the longer
        // 6000 ms scan suits this run.
        new SettingSync(app, db).setAlarm("0630,20,0100000,1", false);
        pick(6000);
        String[][] items = {
                {"查询nordic版本", "BT+VER:2.30.1"},
                {"查询EFM32版本", "AT+VER:1.60.3"},
                {"设置手环日期时间", "AT+DT:OK"},
                {"设置闹钟", "AT+ALARM:OK"},
                {"设置当前总步数", "AT+PACE:OK"},
                {"查询当前总步数", "AT+PACE:2580"},
                {"重启蓝牙", "重启蓝牙:true"},
        };
        for (String[] item : items) {
            // The log is cleared before each row so each expected reply is matched against that
            // row's output alone.
            fragment.logView.setText("");
            tap(item[0]);
            BandTestSetup.idle(app, 1000);
            assertTrue(item[0] + ": " + log(), log().contains(item[1]));
        }
        // The band received the stored alarm string unchanged.
        assertEquals("0630,20,0100000,1", band.getSetting("AT+ALARM"));
    }
}
