/*
 * Forwards each page selection to SleepChartFragment.selectPage, which refreshes the title and
 * summary texts, then runs the base handler.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class PageChangeListener extends SimpleOnPageChangeListener {
	
	final SleepChartFragment fragment;
	
	PageChangeListener(SleepChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectPage(position);
		super.onPageSelected(position);
	}
	
}
