/*
 * Builds the sport statistics screen: a tab host with a day pager and week, month and year charts,
 * switched by four check buttons. createView reads the selected date from the activity's "key1"
 * extra, creates the three history sources and the step goal, then sets up the day pager over the
 * stored date range. Checking a button selects a tab, and each tab change fills its chart: week
 * data goes to weekPanel, month data to dayPanel and year averages to monthPanel. The chart
 * listeners call back into fillWeekChart and fillMonthChart to append older days.
 */
package com.ixdevia.iwan2.module.sport.chart;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.DateRangeHelper;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.DailyStepEntry;
import com.ixdevia.iwan2.module.sport.data.DailyStepHistory;
import com.ixdevia.iwan2.module.sport.data.MonthlyStepAverage;
import com.ixdevia.iwan2.module.sport.data.WeeklyStepHistory;
import com.ixdevia.iwan2.module.sport.detail.SportDayView;
import com.ixdevia.iwan2.module.sport.ui.SportTabsPanel;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.util.LogUtil;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportStatsFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	BaseActivity2 activity;
	WeeklyStepHistory weekStats;
	DailyStepHistory monthStats;
	private MonthlyStepAverage yearStats;
	private Long sportAimSteps;
	// 主页各分页视图
	SportTabsPanel views;
	
	// set until the texts of the initially selected day page have been shown
	boolean pendingInitialScroll;
	/**
	 * Position of the selected day page, compared with page tags in selectPage and
	 * DayPagerAdapter.
	 */
	int currentPage;
	
	private LayoutInflater inflater;
	/** 日页的日期范围 */
	Date[] dateRange;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (BaseActivity2) getActivity();
		this.inflater = inflater;
		// Must be set before setupPager so the adapter fills in the texts of the first page it
		// creates.
		pendingInitialScroll = true;
		
		/*----------------------------------------------------------------------------------*/ 
		// 所选的日期
		Date date = (Date) ((SportActivity) (activity)).extras.getSerializable("key1");
		
		try {
			weekStats = new WeeklyStepHistory(activity, activity.getDatabaseHelper(), date);
			monthStats = new DailyStepHistory(activity, activity.getDatabaseHelper(), date);
			yearStats = new MonthlyStepAverage(activity, activity.getDatabaseHelper(), date);
			
			Other sportAim;
			sportAim = new OtherManager(activity, activity.getDatabaseHelper()).findOther(null, Other.Type.sportAim);
			// Without a stored goal the target is 10000 steps.
			if (sportAim == null) {
				sportAimSteps = 10000L;
			} else {
				sportAimSteps = Long.valueOf(sportAim.getValue());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		views = new SportTabsPanel(activity, inflater);
		views.dayButton.setOnCheckedChangeListener(this);
		views.weekButton.setOnCheckedChangeListener(this);
		views.monthButton.setOnCheckedChangeListener(this);
		views.yearButton.setOnCheckedChangeListener(this);
		// If this changes the check state, onCheckedChanged selects the day tab before the tab
		// listener is set below, so no tab load runs; setupPager then shows the first page texts.
		views.dayButton.setChecked(true);
		setupPager();
		
		views.tabHost.setOnTabChangedListener(this);
		return views.root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			pressBack();
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			if ("day".equals(tabId)) {
				// Returning to the day tab shows the texts of the page the pager is on.
				selectPage(views.pager.getCurrentItem());
			} else if ("week".equals(tabId)) {
				loadWeekData();
			} else if ("month".equals(tabId)) {
				loadMonthData();
			} else if ("year".equals(tabId)) {
				loadYearData();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (R.id.tab_menu_day == buttonView.getId()) {
				// setFlags replaces the whole flag set, so the checked button keeps only the
				// underline flag and the other three have none.
				views.dayButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				views.weekButton.getPaint().setFlags(0);
				views.monthButton.getPaint().setFlags(0);
				views.yearButton.getPaint().setFlags(0);
				views.tabHost.setCurrentTabByTag("day");
			} else if (R.id.tab_menu_week == buttonView.getId()) {
				views.dayButton.getPaint().setFlags(0);
				views.weekButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				views.monthButton.getPaint().setFlags(0);
				views.yearButton.getPaint().setFlags(0);
				views.tabHost.setCurrentTabByTag("week");
			} else if (R.id.tab_menu_month == buttonView.getId()) {
				views.dayButton.getPaint().setFlags(0);
				views.weekButton.getPaint().setFlags(0);
				views.monthButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				views.yearButton.getPaint().setFlags(0);
				views.tabHost.setCurrentTabByTag("month");
			} else if (R.id.tab_menu_year == buttonView.getId()) {
				views.dayButton.getPaint().setFlags(0);
				views.weekButton.getPaint().setFlags(0);
				views.monthButton.getPaint().setFlags(0);
				views.yearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				views.tabHost.setCurrentTabByTag("year");
			}
		}
	}

	/*----------------------------------------------------------------------------------*/
	private int getPageCount() {
		Date start = dateRange[0];
		Date end = dateRange[1];
		// Each time is shifted by its own zone offset, then the whole-day difference is truncated
		// and one is added; e.g. ends exactly two days apart give 3 pages, and ends less than a
		// full day apart give 1.
		int pageSize = (int) (((end.getTime() - end.getTimezoneOffset() * 60000L) - (start
				.getTime() - start.getTimezoneOffset() * 60000L)) / (60 * 60 * 1000 * 24)) + 1;
		AppLog.log("pageSize = " + pageSize, AppLog.tag());
		return pageSize;
	}

	private int getPageIndex(Date target) {
		Date start = dateRange[0];
		// Same local whole-day difference without the plus one, so the range start itself is page
		// 0.
		return (int) (((target.getTime() - target.getTimezoneOffset() * 60000L) - (start
				.getTime() - start.getTimezoneOffset() * 60000L)) / (60 * 60 * 1000 * 24));
	}

	private void setupPager() {
		/*----------------------------------------------------------------------------------*/
		// 所选的日期
		Date target = (Date) ((SportActivity) (activity)).extras
				.getSerializable("key1");
		// 取日期范围
		try {
			dateRange = new DateRangeHelper(activity, activity.getDatabaseHelper()).getDateRange(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Widens the range to include the target: a target on or after the start moves the end out
		// when the end is missing or earlier, and a missing start or a target before it becomes
		// the new start.
		if (dateRange[0] != null && !target.before(dateRange[0])) {
			if (dateRange[1] == null || target.after(dateRange[1])) {
				dateRange[1] = target;
			}
		} else {
			dateRange[0] = target;
		}
		int pageSize = getPageCount();
		DayPagerAdapter adapter = new DayPagerAdapter(this, pageSize);
		// Page changes are forwarded to selectPage once this listener is set.
		views.pager.setOnPageChangeListener(new PageChangeListener(this));
		views.pager.setAdapter(adapter);

		// 滚动至指定天
		int page = getPageIndex(target);
		// The pager may have no child views yet, so selectPage can find nothing; DayPagerAdapter
		// then shows the texts when this page is created, guided by currentPage and
		// pendingInitialScroll.
		views.pager.setCurrentItem(page);
		// 设置首页文字显示
		selectPage(page);
	}
	
	void selectPage(int position) {
		currentPage = position;

		// Only pages the pager has already created are children, each matched to position through
		// the Integer tag set in DayPagerAdapter; if none matches, the texts stay as they were.
		for (int i = 0; i < views.pager.getChildCount(); i++) {
			final SportDayView page = (SportDayView) views.pager.getChildAt(i);

			if (position == ((Integer) page.getTag()).intValue()) {
				views.title.setText(page.getServer().getTitleText());
				views.subtitle.setText(page.getServer().getSummaryText());
			}
		}
	}

	/*----------------------------------------------------------------------------------*/
	// 为目标提示文字设置值
	final void setGoalText(TextView textView, int value) {
		final int txt;
		// The value picks one of three strings: below 6000 gives sport_aim_effective, 6000 to 9999
		// sport_not_aim, and 10000 or more sport_super_aim; e.g. 8000 gives sport_not_aim. These
		// limits are fixed and do not use sportAimSteps.
		if (value < 6000) {
			txt = R.string.sport_aim_effective;
		} else if (value < 10000) {
			txt = R.string.sport_not_aim;
		} else {
			txt = R.string.sport_super_aim;
		}
		textView.setText(activity.getString(txt));
	}

	private void loadWeekData() throws SQLException {
		Calendar cal = Calendar.getInstance();
		// The query covers the 60 days that end five days after the selected date.
		Calendar end = Calendar.getInstance();
		end.setTime((Date) ((SportActivity) (activity)).extras.getSerializable("key1"));
		end.add(Calendar.DAY_OF_MONTH, +5);
		cal.setTime(end.getTime());
		cal.add(Calendar.DAY_OF_MONTH, -60);
		final List<DailyStepEntry> entries = weekStats.loadHistory(cal.getTime(), end.getTime());
		// fill data to week view
		WeekChartListener listener = new WeekChartListener(this);
		// The listener is replaced and the series cleared before filling, so a revisit starts from
		// an empty week chart.
		views.weekPanel.chart.setCameraListener(listener);
		views.weekPanel.series.getPoints().clear();
		fillWeekChart(entries);
		
		// scroll the week chart to the selected date
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime((Date) ((SportActivity) (activity)).extras.getSerializable("key1"));
		// The window set next is passed the date six days before the selected one and a width of
		// 6.5 days, 561,600,000 ms.
		cal1.add(Calendar.DAY_OF_MONTH, -6);
		((com.soldario.aiCharts.layout.Chart) views.weekPanel.chart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(cal1.getTimeInMillis(), 1000.0*60.0*60.0*24.0*6.5);
	}

	/**
	 * Appends one point per day from the start day through the last entry date, or through
	 * weekStats.range[1] when entries is empty. Entries must be non-null and in ascending date
	 * order, since a day takes an entry's steps only when its time equals that entry's date
	 * exactly; every other day gets 0.
	 */
	void fillWeekChart(final List<DailyStepEntry> entries) {
		final Series series = views.weekPanel.series;
		final Calendar cal1 = Calendar.getInstance();
		final Calendar cal2;
		DailyStepEntry last = null;
		if (entries.size() > 0) {
			cal1.setTime(entries.get(0).date);
			last = entries.get(entries.size()-1);
			cal2 = Calendar.getInstance();
			cal2.setTime(last.date);
			// The start is the earlier of the first entry and 15 days before the last, e.g. a
			// single entry on day D plots D minus 15 through D, 16 points with only the last
			// holding steps.
			cal2.add(Calendar.DAY_OF_MONTH, -15);
			// show at least 15 days before the last entry
			if (cal2.before(cal1)) {
				cal1.setTime(cal2.getTime());
			}
		} else {
			// With no entries the walk covers weekStats.range from its first to its last day, all
			// at 0.
			cal1.setTime(weekStats.range[0].getTime());
		}

		int i = 0;
		while (cal1.getTime().compareTo(last == null ? weekStats.range[1].getTime() : last.date) <= 0) {
			int val;
			// i advances only on a match and never past the last index.
			DailyStepEntry current = entries.isEmpty() ? null : entries.get(i);
			if (current != null && cal1.getTime().compareTo(current.date) == 0) {
				// has data
				if (current.steps < 0) {
					val = 0;
				} else {
					val = current.steps;
				}
			
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), val);
				point.setTag(current);
				// The goal marker is set when the day reaches the target, equality included; the
				// month and year fills require strictly more.
				if (val >= sportAimSteps) {
					point.setMarker(getResources().getDrawable(R.drawable.icon_day_sport_ok));
				}
				series.getPoints().add(point);
				// next data
				if (i < entries.size() - 1) {
					++i;
				}
			} else {
				// no data
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), 0.0D);
				series.getPoints().add(point);
			}
				
			cal1.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
	
	private void loadMonthData() throws SQLException {
		Calendar cal = Calendar.getInstance();
		// Applies the same five-day shift to the selected date.
		Calendar end = Calendar.getInstance();
		end.setTime((Date) ((SportActivity) (activity)).extras.getSerializable("key1"));
		end.add(Calendar.DAY_OF_MONTH, +5);
		cal.setTime(end.getTime());
		cal.add(Calendar.DAY_OF_MONTH, -60);
		final List<DailyStepEntry> entries = monthStats.loadHistory(cal.getTime(), end.getTime());

		// fill data to month view
		MonthChartListener listener = new MonthChartListener(this);
		// This chart lives on dayPanel; its listener and points are reset first, so each visit to
		// the month tab rebuilds it.
		views.dayPanel.chart.setCameraListener(listener);
		views.dayPanel.series.getPoints().clear();
		fillMonthChart(entries);
		/*----------------------------------------------------------------------------------*/
		// scroll the month chart to the selected date
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime((Date) ((SportActivity) (activity)).extras.getSerializable("key1"));
		// The window set next is passed the date 29 days before the selected one and a width of
		// 29.5 days, 2,548,800,000 ms.
		cal1.add(Calendar.DAY_OF_MONTH, -29);
		LogUtil.info("alksdsdfkl cal = " + org.apache.commons.lang3.time.DateFormatUtils.format(cal1, "yyyy-MM-dd"));
		((com.soldario.aiCharts.layout.Chart) views.dayPanel.chart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(cal1.getTimeInMillis(), 1000.0*60.0*60.0*24.0*29.5);
	}

	/**
	 * Same daily walk as fillWeekChart on the dayPanel series, starting from the earlier of the
	 * first entry and 35 days before the last; MonthChartListener also calls it to append older
	 * history without clearing the series.
	 */
	final void fillMonthChart(List<DailyStepEntry> entries) {
		final Series series = views.dayPanel.series;
		AppLog.log(JSON.toJSONString(entries), AppLog.tag());
		final Calendar cal1 = Calendar.getInstance();
		final Calendar cal2;
		DailyStepEntry last = null;
		if (entries.size() > 0) {
			cal1.setTime(entries.get(0).date);
			last = entries.get(entries.size()-1);
			cal2 = Calendar.getInstance();
			cal2.setTime(last.date);
			// E.g. entries spanning D minus 10 to D give a start of D minus 35, so 36 points are
			// added.
			cal2.add(Calendar.DAY_OF_MONTH, -35);
			LogUtil.info("alksdsdfkl cl2 = " + org.apache.commons.lang3.time.DateFormatUtils.format(cal2, "yyyy-MM-dd"));
			// show at least 35 days before the last entry
			if (cal2.before(cal1)) {
				cal1.setTime(cal2.getTime());
			}
		} else {
			cal1.setTime(monthStats.range[0].getTime());
		}
		LogUtil.info("alksdsdfkl cl1 = " + org.apache.commons.lang3.time.DateFormatUtils.format(cal1, "yyyy-MM-dd"));
		
		int i = 0;
		while (cal1.getTime().compareTo(last == null ? monthStats.range[1].getTime() : last.date) <= 0) {
			int val;
			DailyStepEntry current = entries.isEmpty() ? null : entries.get(i);
			if (current != null && cal1.getTime().compareTo(current.date) == 0) {
				// has data
				if (current.steps < 0) {
					val = 0;
				} else {
					val = current.steps;
				}
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), val);
				point.setTag(current);
				// The goal marker here needs strictly more steps than the target.
				if (val > sportAimSteps) {
					point.setMarker(getResources().getDrawable(R.drawable.icon_day_sport_ok));
				}
				LogUtil.info("alksdsdfkl cl1a = " + org.apache.commons.lang3.time.DateFormatUtils.format(cal1, "yyyy-MM-dd"));
				series.getPoints().add(point);
				// next data
				if (i < entries.size() - 1) {
					++i;
				}
			} else {
				// no data
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), 0.0D);
				series.getPoints().add(point);
				LogUtil.info("alksdsdfkl cl1b = " + org.apache.commons.lang3.time.DateFormatUtils.format(cal1, "yyyy-MM-dd"));
			}
			
			cal1.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
	
	private void loadYearData() throws SQLException {
		List<DailyStepEntry> entries = yearStats.loadMonthlyAverages();
		YearChartListener listener = new YearChartListener(this);
		// Monthly averages go to monthPanel, one point per month dated on the first of that month.
		views.monthPanel.chart.setCameraListener(listener);

		views.monthPanel.label.setText(yearStats.getLabel());
		
		// fill data to year view
		final Series series = views.monthPanel.series;
		series.getPoints().clear();
		
		final Calendar cal1 = Calendar.getInstance();
		final Calendar cal2;
		DailyStepEntry last = null;
		if (entries.size() > 0) {
			// Both bounds are moved to day 1 of their month so the monthly walk lines up; the
			// start is the earlier of the first entry's month and 15 months before the last
			// entry's month.
			cal1.setTime(entries.get(0).date);
			cal1.set(Calendar.DATE, 1);
			
			last = entries.get(entries.size()-1);
			cal2 = Calendar.getInstance();
			cal2.setTime(last.date);
			cal2.set(Calendar.DATE, 1);
			cal2.add(Calendar.MONTH, -15);
			// show at least 15 months before the last entry
			if (cal2.before(cal1)) {
				cal1.setTime(cal2.getTime());
			}
		} else {
			cal1.setTime(yearStats.range[0].getTime());
		}
		
		final Calendar calSimple = Calendar.getInstance();
		int i = 0;
		// The walk stops once the month start passes the last entry's date, or yearStats.range[1]
		// when there are none.
		while (cal1.getTime().compareTo(last == null ? yearStats.range[1].getTime() : last.date) <= 0) {
			int val;
			DailyStepEntry current = entries.isEmpty() ? null : entries.get(i);
			if (current != null) {
				// Each entry is also compared on day 1 of its month, and the millisecond equality
				// means its time of day must match the walked value as well.
				calSimple.setTime(current.date);
				calSimple.set(Calendar.DATE, 1);
			}
			if (current != null && calSimple.getTimeInMillis() == cal1.getTimeInMillis()) {
				// has data
				if (current.steps < 0) {
					val = 0;
				} else {
					val = current.steps;
				}
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), val);
				point.setTag(current);
				if (val > sportAimSteps) {
					point.setMarker(getResources().getDrawable(R.drawable.icon_day_sport_ok));
				}
				
				series.getPoints().add(point);
				// next data
				if (i < entries.size() - 1) {
					++i;
				}
			} else {
				// no data
				DataPoint point = new DataPoint(cal1.getTimeInMillis(), 0.0D);
				series.getPoints().add(point);
			}
			
			// Stepping a whole month keeps day 1. After the loop, the window is passed
			// yearStats.range[1] and getMaximum(DAY_OF_YEAR) days, 366 for a Gregorian calendar,
			// i.e. 31,622,400,000 ms.
			cal1.add(Calendar.MONTH, 1);
		}
		
		((com.soldario.aiCharts.layout.Chart) views.monthPanel.chart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(yearStats.range[1].getTimeInMillis(), cal1.getMaximum(Calendar.DAY_OF_YEAR) * 1000.0*60.0*60.0*24.0);
	}
}
