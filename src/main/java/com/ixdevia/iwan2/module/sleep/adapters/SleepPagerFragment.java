/*
 * Builds the one-page-per-day sleep pager. createView reads the requested date from the activity
 * extras and gets the first and last dates with data from DateRangeHelper. It widens that range to
 * cover the requested date, sizes the adapter from it and opens the requested page.
 * SleepPagerAdapter and PageChangeHandler both read dateRange and map a position to dateRange[0]
 * plus that many days.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.DateRangeHelper;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.page.SleepChartLayout;
import com.ixdevia.iwan2.log.AppLog;

import java.lang.ref.Reference;
import java.util.Date;

public class SleepPagerFragment extends BaseFragment {
	BaseActivity2 activity;
	Date[] dateRange; // 获得有哪些日期
	private ViewPager pager;
	private SleepPagerAdapter pagerAdapter;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity2) getActivity();
		Date date = (Date) ((SleepActivity) activity).extras.getSerializable("key1");
		View rootView = inflater.inflate(R.layout.sleep_chart_fragment_pager, null);
		this.pager = (ViewPager) rootView.findViewById(R.id.sleep_pager);
		this.pager.setOnPageChangeListener(new PageChangeHandler(this));
		// 获得睡眠数据的起始日期和结束日期
		try {
			dateRange = new DateRangeHelper(activity, activity.getDatabaseHelper()).getDateRange(null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Only one end moves. A date before the start, or a missing start, replaces the start.
		// Otherwise a date after the end, or a missing end, replaces the end.
		if (dateRange[0] == null || date.before(dateRange[0])) {
			dateRange[0] = date;
		} else if (dateRange[1] == null || date.after(dateRange[1])) {
			dateRange[1] = date;
		}
		int pageCount = calculatePageCount();
		this.pagerAdapter = new SleepPagerAdapter(this, pageCount);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setCurrentItem(dateToPageIndex(date));
		return rootView;
	}

	private int calculatePageCount() {
		// getTimezoneOffset is in minutes, for example -480 at UTC+8. Subtracting it counts days
		// from local midnight, so 1 March to 10 March is 9 days plus one, giving 10 pages.
		int pageSize = (int) ((dateRange[1].getTime() - dateRange[1].getTimezoneOffset() * 60000 - dateRange[0]
				.getTime() + dateRange[0].getTimezoneOffset() * 60000) / (24 * 3600 * 1000)) + 1;
		AppLog.log("pageSize = " + pageSize, AppLog.getTag());
		return pageSize;
	}

	private int dateToPageIndex(Date pageDate) {
		// This is the same local-day difference without the +1, truncated, so 3 March 15:00 in a
		// range starting 1 March lands on index 2.
		int pageNum = (int) ((pageDate.getTime() - pageDate.getTimezoneOffset() * 60000 - dateRange[0].getTime() + dateRange[0]
				.getTimezoneOffset() * 60000) / (24 * 3600 * 1000));
		return pageNum;
	}

	/**
	 * release all page views held by the pager and its recycle queue
	 */
	@Override
	public void releaseViewTasks() {
		for (int i = 0; i < pager.getChildCount(); i++) {
			SleepChartLayout item = (SleepChartLayout) pager.getChildAt(i);
			if (item != null) {
				item.release();
			}
		}
		Reference<? extends SleepChartLayout> ref;
		while ((ref = pagerAdapter.recycleQueue.poll()) != null) {
			SleepChartLayout view = ref.get();
			if (view != null) {
				view.release();
			}
		}
		// After this runs, pager and pagerAdapter are null, so it can run only once per
		// createView.
		pagerAdapter = null;
		pager.removeAllViews();
		pager.setAdapter(null);
		pager = null;
	}
}
