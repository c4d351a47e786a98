/*
 * Supplies the day pager with one SportDayView per day of the owner's date range, each page tagged
 * with its position and loaded with the day that lies that many days after the range start.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.detail.SportDayView;

import java.util.Calendar;

class DayPagerAdapter extends PagerAdapter {
	final SportStatsFragment owner;
	public int pageCount;

	public DayPagerAdapter(SportStatsFragment owner, int pageSize) {
		this.owner = owner;
		this.pageCount = pageSize;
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
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final SportDayView cell = new SportDayView((SportActivity)owner.activity);
		// selectPage matches pages to positions through this tag.
		cell.setTag(Integer.valueOf(position));
		// calc the day
		final Calendar cal = Calendar.getInstance();
		cal.setTime(owner.dateRange[0]);
		// Position 3 loads the range start plus three days.
		cal.add(Calendar.DAY_OF_MONTH, position);
		try {
			cell.loadDay(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		container.addView(cell);
		// show the texts of the initially selected page once it is created
		if (owner.pendingInitialScroll && owner.currentPage == position) {
			// Clearing the flag first keeps later pages from overwriting the texts; selectPage may
			// have run before this page existed.
			owner.pendingInitialScroll = false;
			owner.views.title.setText(cell.getServer().getTitleText());
			owner.views.subtitle.setText(cell.getServer().getSummaryText());
		}
		return cell;
	}

}
