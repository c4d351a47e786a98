/*
 * Supplies the SleepDayView pages of the controller's day pager, one per day counted from
 * controller.range[0]. Destroyed pages are cleared and kept in recycledViews, and a new page takes
 * the most recently kept view before any new one is created. Each page is tagged with its
 * position. The first time the controller's current page is built while initialized is set, that
 * page's title and summary texts are copied into the tabs header and the flag is cleared.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.page.SleepDayView;

import java.util.Calendar;
import java.util.Vector;

class SummaryPagerAdapter extends PagerAdapter {
	final SleepChartFragment controller;

	public int pageCount;

	Vector<SleepDayView> recycledViews = new Vector<SleepDayView>();

	public SummaryPagerAdapter(SleepChartFragment activity, int count) {
		this.controller = activity;
		this.pageCount = count;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		SleepDayView view = (SleepDayView) object;
		container.removeView(view);
		view.clearChart();
		recycledViews.add(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SleepDayView sleepView;
		if (recycledViews.size() > 0) {
			// Taking the last element reuses views in last-in, first-out order.
			sleepView = recycledViews.get(recycledViews.size() - 1);
			recycledViews.remove(sleepView);
		} else {
			sleepView = new SleepDayView((SleepActivity) controller.activity);
		}
		sleepView.setTag(position);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(controller.range[0]);
		calendar.add(Calendar.DAY_OF_MONTH, position);
		try {
			sleepView.showSleep(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		container.addView(sleepView);

		if (controller.initialized && controller.currentPage == position) {
			controller.initialized = false;
			controller.tabsHolder.titleText.setText(sleepView.getServer().getTitleText());
			controller.tabsHolder.summaryText.setText(sleepView.getServer().getSummaryText());
		}
		return sleepView;
	}

}
