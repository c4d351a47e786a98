/*
 * Hosts the BLE debug screen. After the base setup, it puts a new BleDebugFragment into the
 * test_container view.
 */
package com.test;

import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.test.ble.BleDebugFragment;

import java.io.IOException;

public class TestActivity extends BaseActivity2 {

    @Override
    protected void setupActivity(Bundle savedInstanceState) throws IOException {
        super.setupActivity(savedInstanceState);

        BleDebugFragment fg = new BleDebugFragment();
        // This uses replace rather than add, so running the setup again swaps the fragment instead
        // of stacking a second one in the container.
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.test_container, fg)
                .commit();
    }
}
