/*
 * Resets the shared AppConfig state to its startup defaults: no band model, biz device mode and
 * enabled set to false; init simply delegates to applyDefaults.
 */
package com.ixdevia.iwan2.module.launch;

import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;

/**
 * 程序启动时默认状态
 *
 */
public class AppStateInitializer {

	public static void init() {
		applyDefaults();
	}
	
	public static void applyDefaults() {
		AppConfig.bandModel = BandModel.NOBAND;
		AppConfig.deviceMode = DeviceMode.biz;
		AppConfig.enabled = false;
	}

}
