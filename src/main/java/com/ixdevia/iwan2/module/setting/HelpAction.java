/*
 * Menu-item callback that opens the help page from the activity hosting the settings fragment when
 * its entry is tapped.
 */
package com.ixdevia.iwan2.module.setting;

import com.ixdevia.iwan2.module.help.HelpActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class HelpAction implements ClickCallback {

	final SettingFragment fragment;

	HelpAction(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		HelpActivity.openHelpPage(fragment.getActivity());
	}
}
