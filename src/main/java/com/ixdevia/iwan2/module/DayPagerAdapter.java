/*
 * Supplies one inflated summary page per day to the fragment's ViewPager. Each page's clickable
 * areas report to the fragment, and each page is tagged with its position so LoadDataTask can
 * refresh it later. The fragment's updatePageUi fills the page content.
 */
package com.ixdevia.iwan2.module;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.summary.widget.TrackProgressBar;

class DayPagerAdapter extends PagerAdapter {

	private final SummaryFragment fragment;
	/**
	 * A change made through setPageCount shows only after notifyDataSetChanged is called, as
	 * LoadDataTask does.
	 */
	public int pageCount;

	public void setPageCount(int count) {
		pageCount = count;
	}

	DayPagerAdapter(final SummaryFragment fragment, int pageCount) {
		super();
		this.fragment = fragment;
		this.pageCount = pageCount;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view itself, as returned by instantiateItem. The page root must
		// be a LinearLayout containing the step progress bar, or the casts and the recycle2 call
		// fail.
		View view = (View) object;
		container.removeView(view);
		TrackProgressBar trackPb = (TrackProgressBar) view.findViewById(R.id.step);
		trackPb.recycle2();
		((LinearLayout) view).removeAllViewsInLayout();
		view.destroyDrawingCache();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View rootView = fragment.getActivity().getLayoutInflater().inflate(R.layout.summary_page_item_layout, null);
		rootView.findViewById(R.id.sportDataContainer).setOnClickListener(fragment);
		rootView.findViewById(R.id.sleepRecordContainer).setOnClickListener(fragment);
		rootView.findViewById(R.id.prev).setOnClickListener(fragment);
		rootView.findViewById(R.id.next).setOnClickListener(fragment);
		// LoadDataTask reads this Integer tag back to know which day an attached page shows.
		rootView.setTag(Integer.valueOf(position));

		AppLog.debug("aaaaaaaaaaaaaaaaaa position = " + position, AppLog.getTag());

		fragment.updatePageUi(rootView, position);

		container.addView(rootView);
		return rootView;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
