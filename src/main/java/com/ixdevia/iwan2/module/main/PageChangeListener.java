/*
 * Keeps HomeFragment's current date in step with the pager, where page n is n days after
 * dateRange[0].
 */
package com.ixdevia.iwan2.module.main;

import android.support.v4.view.ViewPager;

import java.util.Calendar;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    PageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The date is reset from dateRange[0] on every selection rather than stepped from the
        // previous page, so page 3 always gives the start date plus three days, even after a jump.
        fragment.currentCalendar.setTime(fragment.dateRange[0]);
        fragment.currentCalendar.add(Calendar.DAY_OF_MONTH, arg0);
        fragment.updateDateText();

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
