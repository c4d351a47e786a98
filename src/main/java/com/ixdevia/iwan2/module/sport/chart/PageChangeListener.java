/*
 * Forwards each newly selected day page index to the fragment, which updates the title and
 * subtitle texts.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final SportStatsFragment owner;
	
	PageChangeListener(SportStatsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageSelected(int position) {
		owner.selectPage(position);
		super.onPageSelected(position);
	}
}
