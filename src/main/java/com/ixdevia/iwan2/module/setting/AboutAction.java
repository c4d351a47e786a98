/*
 * Menu-item callback that opens the about screen from the activity hosting the settings fragment
 * when its entry is tapped.
 */
package com.ixdevia.iwan2.module.setting;

import com.ixdevia.iwan2.module.about.AboutActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class AboutAction implements ClickCallback {

	final SettingFragment fragment;

	AboutAction(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		AboutActivity.start(fragment.getActivity());
	}
}
