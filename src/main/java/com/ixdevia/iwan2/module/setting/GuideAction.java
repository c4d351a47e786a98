/*
 * Settings click callback that starts HelpActivity from the fragment's host activity, with no
 * extras.
 */
package com.ixdevia.iwan2.module.setting;

import android.content.Intent;

import com.ixdevia.iwan2.module.help.HelpActivity;
import com.ixdevia.iwan2.module.widget.ClickCallback;

/**
 * Opens the help pages that are swiped through.
 */
class GuideAction implements ClickCallback {

	final SettingFragment fragment;

	GuideAction(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		// getActivity() supplies the intent's context, so the fragment must be attached when the
		// click arrives.
		fragment.startActivity(new Intent(fragment.getActivity(), HelpActivity.class));
	}
}
