/*
 * Keeps the fragment's current date in step with the day pager: each selected page index becomes a
 * day offset from the start of the date range, and the date label is refreshed.
 */
package com.ixdevia.iwan2.module;

import android.support.v4.view.ViewPager;

import com.ixdevia.iwan2.log.AppLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DatePageChangeListener implements ViewPager.OnPageChangeListener {
	private final SummaryFragment owner;

	DatePageChangeListener(final SummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		// The calendar is reset to the range start before adding, because add is relative to the
		// current value. Example: a range starting on the 1st and position 4 gives the 5th.
		owner.currentCalendar.setTime(owner.dateRange[0]);
		owner.currentCalendar.add(Calendar.DAY_OF_MONTH, position);

		AppLog.debug("首页当前日期" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(owner.currentCalendar.getTime()),
        AppLog.getTag());
		owner.updateDateText();
	}
}
