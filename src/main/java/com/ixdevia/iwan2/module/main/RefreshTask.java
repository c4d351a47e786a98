/*
 * Reloads HomeFragment's settings on a background thread. On delivery it resizes the pager,
 * re-renders the pages it already holds and jumps to today's page without animation.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

import com.ixdevia.iwan2.log.AppLog;
import dolphin.tools.common.task.BackgroundTask;

class RefreshTask extends BackgroundTask {
    final HomeFragment fragment;

    RefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void runInBackground(Void... params) {
       fragment.loadSettings();
        return super.runInBackground(params);
    }

    @Override
    protected void deliverResult(Void result) {
        fragment.pagerAdapter.setCount(fragment.getPageCount());
        fragment.pagerAdapter.notifyDataSetChanged();
        // notifyDataSetChanged alone leaves existing pages in place, since the adapter keeps the
        // default item position, so each attached child is redrawn using the position stored in
        // its tag.
        for (int i = 0; i < fragment.viewPager.getChildCount(); i++){
            View currentView = fragment.viewPager.getChildAt(i);
            AppLog.logWithLocation("bbbbbbbbbbbbbbbbbbbb position = " + currentView.getTag(), AppLog.getCallerLocation());
            fragment.updatePage(currentView,(int) currentView.getTag());
        }
        fragment.viewPager.setCurrentItem(fragment.getTodayPosition(), false);
        fragment.updateDateText();
        super.deliverResult(result);
    }
}
