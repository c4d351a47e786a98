/*
 * Turns a selected page index into a date by adding that many days to dates[0]. It then pushes
 * that date to the activity and retries the auto-click for the newly shown day.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

import com.ixdevia.iwan2.module.sport.SportActivity;

import java.util.Calendar;

class DayPageListener extends SimpleOnPageChangeListener {
  final DayPagerFragment fragment;

  DayPageListener(DayPagerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int pos) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime((fragment.dates)[0]);
    // For example, page 3 with dates[0] on the 10th gives the 13th, matching the date the adapter
    // loaded for that page.
    calendar.add(Calendar.DAY_OF_MONTH, pos);
    ((SportActivity) (fragment.host)).setDate(calendar.getTime());
    
    fragment.performAutoClick();
    
    super.onPageSelected(pos);
  }
}
