/*
 * Pager adapter that creates one page view per position for HomeFragment, keeping the page count
 * in a mutable field that RefreshTask updates through setCount. Each page is inflated fresh, wired
 * to the fragment as its click listener, tagged with its position and filled by
 * fragment.updatePage. The view itself serves as the page key.
 */
package com.ixdevia.iwan2.module.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.summary.widget.TrackProgressBar2;

class DayPagerAdapter extends PagerAdapter {

    final HomeFragment fragment;

    DayPagerAdapter(HomeFragment fragment, int paramInt) {
        this.fragment = fragment;
        this.count = paramInt;
    }

    public int count;

    /**
     * Changing the count has no effect on the pager until notifyDataSetChanged is called, as
     * RefreshTask does right afterwards.
     */
    public void setCount(int paramInt) { this.count = paramInt; }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            View layout = (View)object;
            container.removeView(layout);
            // Bitmaps held by the step bar are released explicitly before the page's children are
            // dropped.
            TrackProgressBar2 chartStep = (TrackProgressBar2)layout.findViewById(R.id.home_day_step_bar2);

            chartStep.recycleBitmaps();
            ((LinearLayout)layout).removeAllViewsInLayout();
            layout.destroyDrawingCache();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View pagerView = (View)fragment.getActivity().getLayoutInflater().inflate(R.layout.home_pager_content, null);


            pagerView.findViewById(R.id.home_day_step_r).setOnClickListener(fragment);
            pagerView.findViewById(R.id.layout_sleep).setOnClickListener(fragment);
            pagerView.findViewById(R.id.go_back).setOnClickListener(fragment);
            pagerView.findViewById(R.id.go_ahead).setOnClickListener(fragment);

                // This Integer tag is how RefreshTask and UpgradeConnectReceiver later find each
                // live page's position when they re-render the attached children.
                pagerView.setTag(Integer.valueOf(position));
            AppLog.logWithLocation("aaaaaaaaaaaaaaaaaa position = " + position, AppLog.getCallerLocation());
            fragment.updatePage(pagerView, position);
            container.addView(pagerView);
            return pagerView;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the inflated view itself
            // as the page key.
            return view == object;
        }

}
