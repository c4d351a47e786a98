package com.test.ble;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.module.widget.ClickItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;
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

import java.util.concurrent.TimeUnit;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;
import host.BandStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleDebugFragmentTest {

    private Application app;
    private BandStandIn band;
    private ActivityController<TestActivity> screen;
    private ServiceController<MyService> service;
    private BleDebugFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BandTestSetup.runTasksInline();
        // the menu that opens this screen is behind the login
        BandTestSetup.signIn(app);
        band = BandStandIn.install(app);
        screen = Robolectric.buildActivity(TestActivity.class).setup();
        idle(0);
        fragment = (BleDebugFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.test_container);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
        BleManager.getInstance(app).releaseInstance();
        OpenHelperManager.setHelper(null);
    }

    private void idle(int seconds) {
        shadowOf(app.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** Taps the menu row with this label. */
    private void tap(String label) {
        ListView menu = (ListView) fragment.getView().findViewById(R.id.dm_listView);
        for (int i = 0; i < menu.getCount(); i++) {
            if (label.equals(((ClickItem) menu.getItemAtPosition(i)).getLabel())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private String log() {
        return fragment.logView.getText().toString();
    }

    /** The service that the app started (the system would create it), linked to the band. */
    private void connect() {
        service = Robolectric.buildService(MyService.class).create();
        BleHelper.connect(app, BandStandIn.MAC);
        idle(2);
        assertTrue(band.isConnected());
    }

    @Test
    public void scanListsTheBandAndPickingItConnects() throws Exception {
        tap("扫描BLE设备");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MyService.class, started).create();
        idle(6);

        assertEquals(1, fragment.deviceList.size());
        assertEquals(BandStandIn.MAC, fragment.deviceList.get(0).get("mac"));
        assertEquals(BandStandIn.NAME, fragment.deviceList.get(0).get("name"));
        assertTrue(fragment.menuDialog.isShowing());

        shadowOf(fragment.menuDialog).clickOnItem(0);
        idle(2);

        assertTrue(band.isConnected());
        assertTrue(log().contains("mac=" + BandStandIn.MAC));
        assertEquals(BandStandIn.MAC, new BtDevDao(app, DatabaseHelper.getDataBaseHelper2(app)).queryDevice(null).getMac());
    }

    @Test
    public void typedAtCommandGoesToTheBandAndItsReplyToTheLog() {
        connect();
        fragment.commandInput.setText("AT+SN");
        fragment.getView().findViewById(R.id.dm_send).performClick();
        idle(1);

        assertTrue(band.getReceived().contains("AT+SN"));
        assertTrue(log(), log().contains("AT+SN:SN20240001"));
    }

    @Test
    public void batteryItemShowsTheBandsLevel() {
        connect();
        band.setBattery(42);
        tap("电池电量");
        idle(1);

        assertTrue(log(), log().contains("AT+BATT:42"));
    }
}
