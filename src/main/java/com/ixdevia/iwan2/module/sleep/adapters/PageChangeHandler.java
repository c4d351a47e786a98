/*
 * Maps a selected page to the range's first date plus position days, the same mapping
 * SleepPagerAdapter uses when filling pages, and hands that date to SleepActivity.setDate.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.support.v4.view.ViewPager;

import com.ixdevia.iwan2.module.sleep.SleepActivity;

import java.util.Calendar;

class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
	final SleepPagerFragment fragment;

	PageChangeHandler(SleepPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fragment.dateRange[0]);
		calendar.add(Calendar.DAY_OF_MONTH, position);
		((SleepActivity) fragment.activity).setDate(calendar.getTime());
		super.onPageSelected(position);
	}
}
