/*
 * Menu-item callback that opens the alert screen from the activity hosting the settings fragment
 * when its entry is tapped.
 */
package com.ixdevia.iwan2.module.setting;

import com.ixdevia.iwan2.module.alarmclock.AlertActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class AlertAction implements ClickCallback {

	final SettingFragment fragment;

	AlertAction(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		AlertActivity.start(fragment.getActivity());
	}
}
