/*
 * Builds a day-by-day ViewPager over the stored date range, widened to include the "key1" date
 * from the activity extras, and opens it on that date's page. Page count and page index are both
 * whole local-day differences from dates[0]. The adapter and page listener use the same
 * differences to map indices back to dates. performAutoClick is shared by the page and layout
 * listeners to click the sync layout once per stored flag. releaseViewTasks tears down the pager
 * and its views.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.DateRangeHelper;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.util.PrefsStore;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.ixdevia.iwan2.module.sport.detail.SportDetailView;

import java.lang.ref.Reference;
import java.util.Date;

public class DayPagerFragment extends BaseFragment {

  
  BaseActivity2 host;
  private DayPagerAdapter2 adapter;
  private ViewPager pager;
  /**
   * dates[0] is the range start, shown as page 0, and dates[1] is the range end.
   */
  Date[] dates;
  private SportGoalCalculator sportData;

  @Override
    public View createView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    
    host = (BaseActivity2) getActivity();
    
    Date now = (Date) (((SportActivity) host).extras.getSerializable(
        "key1"));
    
    View root = inflater.inflate(R.layout.fragment_pager, null);
    pager = (ViewPager) root.findViewById(R.id.view_pager);
    pager.setOnPageChangeListener(new DayPageListener(this));
    
    try {
        sportData = new SportGoalCalculator(host,host.getDatabaseHelper());
        dates = new DateRangeHelper(host, host.getDatabaseHelper())
                .getDateRange(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      // Only one side is widened: a date before the start moves the start, otherwise a date past
      // the end moves the end.
      if(dates[0] == null || now.before(dates[0])){
          dates[0] = now;
      } else if(dates[1] == null || now.after(dates[1])){
          dates[1] = now;
      }
    
    int pageSize = getPageCount();
    adapter = new DayPagerAdapter2(this, pageSize);
    pager.setAdapter(adapter);

    int index = indexOfDate(now);
    pager.setCurrentItem(index);
    
    return root;
  }

  private int getPageCount() {
      // getTimezoneOffset is in minutes, so offset*60000 shifts each time to local wall-clock
      // milliseconds before dividing by one day. A start and end two local days apart give 2 + 1 =
      // 3 pages.
      int pageSize = (int) ((dates[1].getTime() - dates[1].getTimezoneOffset()*60000 - (dates[0]).getTime() + (dates[0]).getTimezoneOffset()*60000)/(86400000L))+1;
      AppLog.print("pageSize = "+pageSize, AppLog.getTag());
      return pageSize;
    }

  private int indexOfDate(Date date) {
    // Counts whole local days from dates[0], truncated, so any time on the start day maps to page
    // 0.
    return (int) ((date.getTime()  - date.getTimezoneOffset()*60000 - (dates[0]).getTime() + (dates[0]).getTimezoneOffset()*60000)
        / (86400000L));
  }

    
    
    /*
     * 当前日期的页面可同步且标记为 "true" 时，自动点击同步布局并清除标记
     */
    final void performAutoClick() {
        LinearLayout layout = null;
        SportDetailView view = null;

        // Only a child whose date equals this one exactly is considered, and the search stops at
        // the first match.
        Date date = (Date) (((SportActivity) host).extras.getSerializable("key1"));
        for (int i = 0; i < pager.getChildCount(); i++) {
          view = (SportDetailView) pager.getChildAt(i);
          if ((view.date).compareTo(date) == 0) {
            String flag = view.getServer().getTotalStepsText();
            if (!flag.equals("0")) {
              layout = (LinearLayout) (view.findViewById(R.id.layout_sync));
            }
            break;
          }

        }
        // Setting the stored flag back to "false" after the click means it fires only once until
        // the flag is "true" again.
        if (null != layout && "true".equals(PrefsStore.getFlag(pager.getContext()))) {
          layout.performClick();
          PrefsStore.setFlag(pager.getContext(), "false");
        }
      }

  @Override
  public void releaseViewTasks() {
    SportDetailView view;
    for (int i = 0, iend = pager.getChildCount(); i < iend; i++) {
      view = (SportDetailView) pager.getChildAt(i);
      if (view != null)
        view.release();
    }
    Reference<? extends SportDetailView> ref = null;
    // The queue is drained before the adapter is dropped, because the queue lives on the adapter.
    while ((ref = adapter.recycleQueue.poll()) != null) {
      view = ref.get();
      if (view != null) {
        view.release();
      }
    }
    adapter = null;

    pager.removeAllViews();
    pager.setAdapter(null);
    pager = null;
  }
}
