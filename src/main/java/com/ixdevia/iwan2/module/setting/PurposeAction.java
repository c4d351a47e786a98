/*
 * Menu-item callback that opens the purpose screen from the activity hosting the settings fragment
 * when its entry is tapped.
 */
package com.ixdevia.iwan2.module.setting;

import com.ixdevia.iwan2.module.widget.ClickCallback;
import com.ixdevia.iwan2.module.purpose.MyPurposeActivity;

class PurposeAction implements ClickCallback {

	final SettingFragment fragment;

	PurposeAction(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		MyPurposeActivity.start(fragment.getActivity());
	}
}
