/*
 * Hosts the settings screen. After the base setup it puts a new SettingFragment into the container
 * view, replacing any fragment already there.
 */
package com.ixdevia.iwan2.module.setting;

import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;

import java.io.IOException;

public class SettingActivity extends BaseActivity2 {

	@Override
	protected void setupActivity(Bundle bundle) throws IOException {
		super.setupActivity(bundle);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
	}
}
