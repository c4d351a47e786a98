/*
 * Supplies one SleepChartLayout page per day of the fragment's date range: position 0 shows
 * dateRange[0], and each later position shows one calendar day more. A removed page is cleared and
 * registered with recycleQueue through a weak reference. instantiateItem reuses a view from that
 * queue only when the polled reference still yields one; otherwise it builds a new layout.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.page.SleepChartLayout;

import dolphin.tools.util.LogUtil;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Calendar;

class SleepPagerAdapter extends PagerAdapter {
	final SleepPagerFragment fragment;
	public int pageCount;
	ReferenceQueue<SleepChartLayout> recycleQueue = new ReferenceQueue<SleepChartLayout>();

	public SleepPagerAdapter(SleepPagerFragment fragment, int count) {
		this.fragment = fragment;
		this.pageCount = count;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		SleepChartLayout view = (SleepChartLayout) object;
		container.removeView(view);
		view.clearChart();
		new WeakReference<SleepChartLayout>(view, recycleQueue);

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtil.info("instantiateItem,position=" + position);
		SleepChartLayout view = null;
		Reference<? extends SleepChartLayout> ref = recycleQueue.poll();
		if (ref != null) {
			view = ref.get();
		}
		if (view == null) {
			view = new SleepChartLayout((SleepActivity) fragment.activity);
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fragment.dateRange[0]);
		calendar.add(Calendar.DAY_OF_MONTH, position);
		// A failure in showDate is only printed; the page is still added and returned.
		try {
			view.showDate(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}
}
