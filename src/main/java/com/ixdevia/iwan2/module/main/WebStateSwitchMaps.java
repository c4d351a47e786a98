/*
 * Lookup tables that turn an enum's ordinal into a case number starting at 1, for switches over
 * LoadState and DeviceMode. Each entry is set inside its own NoSuchFieldError catch, so a constant
 * missing at runtime leaves only that entry at 0 and the rest still work. The BandMode-named table
 * is sized and filled from DeviceMode.
 */
package com.ixdevia.iwan2.module.main;

import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.web.LoadState;

/** 枚举 switch 使用的序号映射表 */
class WebStateSwitchMaps {
	static final int[] $SwitchMap$com$ixdevia$iwan2$module$web$LoadState = new int[LoadState.values().length];
	static final int[] $SwitchMap$com$ixdevia$iwan2$common$model$BandMode;

	static {
		try {
			$SwitchMap$com$ixdevia$iwan2$module$web$LoadState[LoadState.Loading.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixdevia$iwan2$module$web$LoadState[LoadState.Ok.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixdevia$iwan2$module$web$LoadState[LoadState.Err.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$ixdevia$iwan2$common$model$BandMode = new int[DeviceMode.values().length];
		try {
			$SwitchMap$com$ixdevia$iwan2$common$model$BandMode[DeviceMode.upgradeNordic.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixdevia$iwan2$common$model$BandMode[DeviceMode.upgradeEfm.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixdevia$iwan2$common$model$BandMode[DeviceMode.biz.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
