/*
 * Pager adapter over a fixed list of pre-built views: each page is the view at its position, added
 * to the pager when instantiated and removed when destroyed.
 */
package com.ixdevia.iwan2.common.app.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter
{
	private ArrayList<View> views;

	public ViewListPagerAdapter(ArrayList<View> views)
	{
		this.views = views;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View item = views.get(position);
		((ViewPager) container).addView(item);
		return item;
	}
}
