/*
 * Background task whose runInBackground has the fragment load its date range. Its deliverResult
 * then resizes the pager, redraws the pages already attached, and jumps to the current page.
 */
package com.ixdevia.iwan2.module;

import android.view.View;

import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.common.task.BackgroundTask;

class LoadDataTask extends BackgroundTask {
	
	private final SummaryFragment owner;

	LoadDataTask(final SummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void deliverResult(Void result) {
		owner.pagerAdapter.setPageCount(owner.getPageCount());
        owner.pagerAdapter.notifyDataSetChanged();
        // notifyDataSetChanged keeps existing pages because PagerAdapter's default getItemPosition
        // returns POSITION_UNCHANGED. Each attached page is therefore redrawn here using the
        // position tag set in instantiateItem.
        for (int i = 0; i < owner.pager.getChildCount(); i++) {
            View rootView = owner.pager.getChildAt(i);

            AppLog.debug("bbbbbbbbbbbbbbbbbbbb position = " + (Integer) rootView.getTag(), AppLog.getTag());

            owner.updatePageUi(rootView, (Integer) rootView.getTag());

        }

        // Passing false jumps to the page without the scroll animation.
        owner.pager.setCurrentItem(owner.getCurrentPage(), false);
        owner.updateDateText();
	    super.deliverResult(result);
	}

	@Override
	protected Void runInBackground(Void... params) {
		owner.loadDateRange();
		return super.runInBackground(params);
	}
}
