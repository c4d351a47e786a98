/*
 * Runs the fragment's auto-click after a day page's layout changes, but only when that page's flag
 * string is not "0" and its day matches the "key1" date held in the activity extras.
 */
package com.ixdevia.iwan2.module.sport.chart;

import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.detail.LayoutChangeListener;

import java.util.Calendar;
import java.util.Date;

class DayLayoutListener implements LayoutChangeListener {
  final DayPagerAdapter2 adapter;
  final String serverId;
  final Calendar dayCalendar;

  DayLayoutListener(DayPagerAdapter2 adapter, String serverId,
      Calendar calendar) {
    this.adapter = adapter;
    this.serverId = serverId;
    this.dayCalendar = calendar;
  }

  @Override
  public void onLayoutChanged() {
    if (!serverId.equals("0")) {
      Date date = (Date) (((SportActivity) (adapter.fragment.host)).extras
          .getSerializable("key1"));
      // compareTo needs an exact millisecond match, so the page's calendar must carry the same
      // time of day as the stored date.
      if ((dayCalendar.getTime()).compareTo(date) == 0) {
        adapter.fragment.performAutoClick();
      }
    }
  }
}
