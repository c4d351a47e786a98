/*
 * Mirrors pager page changes onto HelpPageView's indicator by checking the radio button whose
 * index equals the selected page.
 */
package com.ixdevia.iwan2.module.help.view;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class PageChangeListener extends SimpleOnPageChangeListener {
	final HelpPageView view;

	PageChangeListener(HelpPageView view) {
		super();
		this.view = view;
	}

	@Override
	public void onPageSelected(int i) {
		view.radioButtons[i].setChecked(true);
	}

}
