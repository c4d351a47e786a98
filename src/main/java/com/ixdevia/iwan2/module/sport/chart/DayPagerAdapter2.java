/*
 * Supplies one SportDetailView per day to the fragment's pager, where page id n shows the day n
 * days after dates[0]. Each page gets a DayLayoutListener so it can trigger the auto-click once
 * laid out. Detached views are reset and registered on recycleQueue, which instantiateItem polls
 * and releaseViewTasks drains.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.detail.SportDetailView;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Calendar;

import dolphin.tools.util.LogUtil;

class DayPagerAdapter2 extends PagerAdapter {
  final DayPagerFragment fragment;
  /**
   * Fixed at construction from the fragment's page count.
   */
  public int count;

  ReferenceQueue<SportDetailView> recycleQueue = new ReferenceQueue<SportDetailView>();

  public DayPagerAdapter2(DayPagerFragment fragment, int size) {
    this.fragment = fragment;
    count = size;
    LogUtil.info("size=" + size);
  }

  @Override
  public int getCount() {

    return this.count;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Pages are the views themselves, because instantiateItem returns the view it added.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int id, Object item) {
    SportDetailView view = (SportDetailView) item;
    container.removeView(view);
    view.reset();

    // 视图被回收后，其引用会进入 recycleQueue
    @SuppressWarnings("unused")
    WeakReference<SportDetailView> ref = new WeakReference<SportDetailView>(
        view, recycleQueue);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int id) {

    SportDetailView view = null;

    {
      Reference<? extends SportDetailView> ref = recycleQueue.poll();
      if (ref != null)
        view = ref.get();
    }

    // A new view is built whenever the queue is empty or its reference no longer holds a view.
    if (view == null) {
      view = new SportDetailView((SportActivity) (fragment.host));
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime((fragment.dates[0]));
    // Uses the same date arithmetic as DayPageListener, so a page and its selected date stay in
    // step.
    calendar.add(Calendar.DAY_OF_MONTH, id);
    try {
      view.loadDay(calendar.getTime());
    } catch (SQLException e) {
      e.printStackTrace();
    }
    String flag = view.getServer().getTotalStepsText();
    view.setOnLayoutChangeListener(new DayLayoutListener(this, flag,
        calendar));
    container.addView(view);
    return view;
  }
}
