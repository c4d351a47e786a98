/*
 * Shows landscape sleep charts across four tabs: a day pager with one page per day, plus week,
 * month and year charts filled from report queries. createView builds the three report objects for
 * the day stored under "key1" in the activity extras, wires the period buttons and the tab host to
 * this fragment, and calls setupPager. Checking a period button underlines it and switches the
 * tab, and the tab change then loads that tab's data. A chart is therefore filled only when its
 * tab is shown. Week and month charts get one point per day and the year chart one per month, with
 * zero-valued filler points for gaps.
 */
package com.ixdevia.iwan2.module.sleep.adapters;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TabHost;

import com.soldario.aiCharts.layout.Chart;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.DateRangeHelper;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.data.MonthlySleepReport;
import com.ixdevia.iwan2.module.sleep.data.SleepDayRecord;
import com.ixdevia.iwan2.module.sleep.data.SleepMonthAverage;
import com.ixdevia.iwan2.module.sleep.data.SleepMonthlyAverages;
import com.ixdevia.iwan2.module.sleep.data.WeeklySleepReport;
import com.ixdevia.iwan2.module.sleep.views.SleepTabsHolder;
import com.ixdevia.iwan2.module.sleep.page.SleepDayView;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepChartFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	
	BaseActivity2 activity;
	MonthlySleepReport monthlyReport;
	
	WeeklySleepReport weeklyReport;
	private LayoutInflater inflater;
	
	SleepTabsHolder tabsHolder;
	
	private SleepMonthlyAverages monthlyAverages;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity2) this.getActivity();
		
		this.inflater = inflater;
		initialized = true;
		// The cast requires the host to be SleepActivity. This is the day given at launch or
		// through setDate.
		Date date = (Date) ((SleepActivity)activity).extras.getSerializable("key1");
		// Exceptions are printed and swallowed, so if one constructor throws, that report and any
		// built after it stay null.
		try {
			weeklyReport = new WeeklySleepReport(activity, activity.getDatabaseHelper(), date);
			monthlyReport = new MonthlySleepReport(activity, activity.getDatabaseHelper(), date);
			monthlyAverages = new SleepMonthlyAverages(activity, activity.getDatabaseHelper(), date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tabsHolder = new SleepTabsHolder(activity, inflater);
		tabsHolder.dayButton.setOnCheckedChangeListener(this);
		// This fires onCheckedChanged at once, which underlines day and selects the summary tab.
		// The tab listener is not attached yet, so onTabChanged loads nothing at this point.
		tabsHolder.dayButton.setChecked(true);
		tabsHolder.weekButton.setOnCheckedChangeListener(this);
		tabsHolder.monthButton.setOnCheckedChangeListener(this);
		tabsHolder.yearButton.setOnCheckedChangeListener(this);

		// setupPager selects the starting page itself, so the tab listener is attached only
		// afterwards.
		setupPager();
		tabsHolder.tabHost.setOnTabChangedListener(this);
		return tabsHolder.rootView;
	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_back == v.getId()) {
			this.pressBack();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		try {
			if (TAB_SUMMARY.equals(tabId)) {
				// The summary tab re-reads the title and summary from the page currently shown.
				selectPage(tabsHolder.pager.getCurrentItem());
			} else if (TAB_WEEK.equals(tabId)) {
				showWeek();
			} else if (TAB_MONTH.equals(tabId)) {
				showMonth();
			} else if (TAB_YEAR.equals(tabId)) {
				showYear();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored; only the button that becomes checked drives the update.
		if(isChecked)
		{
			if(R.id.sleep_period_day == buttonView.getId())
			{
				// setFlags replaces every paint flag, so the checked button carries only the
				// underline and the other three carry none.
				tabsHolder.dayButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tabsHolder.weekButton.getPaint().setFlags(0);
				tabsHolder.monthButton.getPaint().setFlags(0);
				tabsHolder.yearButton.getPaint().setFlags(0);
				tabsHolder.tabHost.setCurrentTabByTag(TAB_SUMMARY);
			}
			else if(R.id.sleep_period_week == buttonView.getId())
			{
				tabsHolder.dayButton.getPaint().setFlags(0);
				tabsHolder.weekButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tabsHolder.monthButton.getPaint().setFlags(0);
				tabsHolder.yearButton.getPaint().setFlags(0);
				tabsHolder.tabHost.setCurrentTabByTag(TAB_WEEK);
			}
			else if(R.id.sleep_period_month == buttonView.getId())
			{
				tabsHolder.dayButton.getPaint().setFlags(0);
				tabsHolder.weekButton.getPaint().setFlags(0);
				tabsHolder.monthButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tabsHolder.yearButton.getPaint().setFlags(0);
				tabsHolder.tabHost.setCurrentTabByTag(TAB_MONTH);
			}
			else if(R.id.sleep_period_year == buttonView.getId())
			{
				tabsHolder.dayButton.getPaint().setFlags(0);
				tabsHolder.weekButton.getPaint().setFlags(0);
				tabsHolder.monthButton.getPaint().setFlags(0);
				tabsHolder.yearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tabsHolder.tabHost.setCurrentTabByTag(TAB_YEAR);
			}
		}
	}

	/**
	 * Two dates: [0] is the first day the pager covers and [1] the last.
	 */
	Date[] range;
	/**
	 * The last position passed to selectPage.
	 */
	int currentPage;
	boolean initialized;

	private void setupPager() {
		Date date = (Date) ((SleepActivity)activity).extras.getSerializable("key1");
		DateRangeHelper helper;
		try {
			helper = new DateRangeHelper(activity, activity.getDatabaseHelper());
			// Passing null gets the stored data range, which is then widened to include the
			// requested day.
			range = helper.getDateRange(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// widen the stored date range so that it contains the requested day
		if (range[0] != null && !date.before(range[0])) {
			if (range[1] == null || date.after(range[1])) {
				range[1] = date;
			}
		} else {
			range[0] = date;
		}
		// One page per day in the range, so a page index equals the number of days since range[0].
		int pageSize = calculatePageSize();
		SummaryPagerAdapter adapter = new SummaryPagerAdapter(this, pageSize);
		// selectPage is reached through this listener on later swipes, and is also called directly
		// below for the starting page.
		tabsHolder.pager.setOnPageChangeListener(new PageChangeListener(this));
		tabsHolder.pager.setAdapter(adapter);
		int dayIndex = dayIndex(date);
		tabsHolder.pager.setCurrentItem(dayIndex);
		selectPage(dayIndex);
	}

	// number of local days from range start to range end, inclusive
	private int calculatePageSize() {
		// getTimezoneOffset is in minutes and is positive west of UTC. Subtracting offset × 60000
		// from each time shifts it onto the local clock, so day boundaries follow local midnight.
		long diff = range[1].getTime() - range[1].getTimezoneOffset() * 60000l - range[0].getTime() + range[0].getTimezoneOffset() * 60000l;
		// With 86400000 ms per day, 1 March 00:00 to 4 March 00:00 gives 3 + 1 = 4 pages. The
		// division truncates, so an end earlier in the day than the start counts one day fewer.
		int pages = (int) (diff / 86400000) + 1;
		AppLog.log("pageSize = " + pages, AppLog.getTag());
		return pages;
	}

	/**
	 * Uses the same local-day arithmetic as calculatePageSize but without the +1, so range[0] is
	 * index 0. A range starting 1 March with a date of 4 March gives 3.
	 */
	private int dayIndex(Date date) {
		long diff = date.getTime() - date.getTimezoneOffset()* 60000l - range[0].getTime() + range[0].getTimezoneOffset() * 60000l;
		int index = (int) (diff / 86400000);
		return index;
	}

	/**
	 * Searches only the pager children that are currently attached. The SleepDayView whose Integer
	 * tag equals position supplies the title and summary. If that page is not attached yet, the
	 * texts stay as they were.
	 */
	void selectPage(int position) {
		currentPage = position;
		for (int i = 0; i < tabsHolder.pager.getChildCount(); i++) {
			SleepDayView current = (SleepDayView) tabsHolder.pager.getChildAt(i);
			if (position == ((Integer) current.getTag())) {
				tabsHolder.titleText.setText(current.getServer().getTitleText());
				tabsHolder.summaryText.setText(current.getServer().getSummaryText());
			}
		}
	}

	private void showWeek() throws SQLException {
		// For example, a selected day of 20 May gives an end of 25 May and a start of 26 March.
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		end.setTime((Date) ((SleepActivity)activity).extras.getSerializable("key1"));
		end.add(Calendar.DAY_OF_MONTH, 5);
		start.setTime(end.getTime());
		start.add(Calendar.DAY_OF_MONTH, -60);
		// The query window is the 60 days ending 5 days after the selected day.
		List<SleepDayRecord> sleepDayRecords = weeklyReport.queryWeeklySleep(start.getTime(), end.getTime());
		
		// The listener and the points are reset on each visit to the week tab, so the series is
		// rebuilt from scratch every time.
		tabsHolder.weekHolder.chart.setCameraListener(new DayRangeHandler(this));
		tabsHolder.weekHolder.series.getPoints().clear();
		fillWeekPoints(sleepDayRecords);
		Calendar now = Calendar.getInstance();
		now.setTime((Date) ((SleepActivity)activity).extras.getSerializable("key1"));
		// The window's left edge is six days before the selected day. The second argument,
		// 5.616E08 ms, equals 6.5 days.
		now.add(Calendar.DAY_OF_MONTH, -6);
		long farLeft = now.getTimeInMillis();
		((Chart) tabsHolder.weekHolder.chart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(farLeft, 5.616E08);
	}
	
	/**
	 * Steps one day at a time from a start Calendar to the last record's date, or to
	 * weeklyReport.range[1] when there are no records. Records are consumed in order with index i.
	 * A record whose date equals the current step becomes a point with its total minutes;
	 * otherwise a zero point is added. Records must be sorted in ascending order.
	 */
	void fillWeekPoints(List<SleepDayRecord> data) {
		Calendar c = Calendar.getInstance();
		SleepDayRecord last;
		if (data.size() > 0) {
			c.setTime(data.get(0).date);
			last = data.get(data.size() - 1);
			Calendar tmp = Calendar.getInstance();
			tmp.setTime(last.date);
			// The start goes back at least 15 days from the last record. For example, a last
			// record on 30 May and a first on 25 May give a start of 15 May, carrying the last
			// record's time of day.
			tmp.add(Calendar.DAY_OF_MONTH, -6 - 9);
			if (tmp.before(c)) {
				c = tmp;
			}
		} else {
			c.setTime(weeklyReport.range[0].getTime());
			last = null;
		}

		// one point per day; days without a record get an empty point
		Calendar ct = Calendar.getInstance();
		for (int i = 0; c.getTime().compareTo(last == null ? weeklyReport.range[1].getTime() : last.date) <= 0; c.add(Calendar.DAY_OF_MONTH, 1)) {
			ct.setTime(data.get(i).date);
			// This is an exact comparison to the millisecond, so a record matches only a step with
			// the same time of day.
			if (ct.compareTo(c) == 0) {
				double minutes = data.get(i).totalDuration;
				DataPoint point = new DataPoint(ct.getTimeInMillis(), minutes);
				point.setTag(data.get(i));
				// The comparison is >=, so with an aim of 480, a day of exactly 480 minutes gets
				// the marker.
				if (minutes >= weeklyReport.sleepAimMinutes) {
					point.setMarker(getResources().getDrawable(R.drawable.pop_supasses_point));
				}
				tabsHolder.weekHolder.series.getPoints().add(point);
				i++;
			} else {
				DataPoint point = new DataPoint(c.getTimeInMillis(), 0d);
				// The FALSE tag marks a filler point that has no record behind it.
				point.setTag(Boolean.FALSE);
				tabsHolder.weekHolder.series.getPoints().add(point);
			}
		}
	}
	
	/**
	 * Uses the same 60-day query window as the week view but reads the monthly report and shows a
	 * wider visible window.
	 */
	private void showMonth() throws SQLException {
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		end.setTime((Date) ((SleepActivity)activity).extras.getSerializable("key1"));
		end.add(Calendar.DAY_OF_MONTH, 5);
		start.setTime(end.getTime());
		start.add(Calendar.DAY_OF_MONTH, -60);
		List<SleepDayRecord> sleepDayRecords = monthlyReport.queryMonthlySleep(start.getTime(), end.getTime());
		
		tabsHolder.trendHolder.trendChart.setCameraListener(new WeekRangeHandler(this));
		tabsHolder.trendHolder.trendSeries.getPoints().clear();
		fillMonthPoints(sleepDayRecords);
		Calendar now = Calendar.getInstance();
		now.setTime((Date) ((SleepActivity)activity).extras.getSerializable("key1"));
		// The window's left edge is 29 days before the selected day. The second argument,
		// 2.5488E09 ms, equals 29.5 days.
		now.add(Calendar.DAY_OF_MONTH, -29);
		long farLeft = now.getTimeInMillis();
		((Chart) tabsHolder.trendHolder.trendChart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(farLeft, 2.5488E09);
	}

	/**
	 * Same day-stepping and record-matching rules as fillWeekPoints, but it writes to the trend
	 * series and compares against the monthly report's aim.
	 */
	final void fillMonthPoints(List<SleepDayRecord> data) {
		Calendar c = Calendar.getInstance();
		SleepDayRecord last;
		if (data.size() > 0) {
			c.setTime(data.get(0).date);
			last = data.get(data.size() - 1);
			Calendar tmp = Calendar.getInstance();
			tmp.setTime(last.date);
			// The start goes back at least 35 days from the last record, instead of 15.
			tmp.add(Calendar.DAY_OF_MONTH, -6 - 29);
			if (tmp.before(c)) {
				c = tmp;
			}
		} else {
			c.setTime(monthlyReport.range[0].getTime());
			last = null;
		}
		
		Calendar ct = Calendar.getInstance();
		for (int i = 0; c.getTime().compareTo(last == null ? monthlyReport.range[1].getTime() : last.date) <= 0; c.add(Calendar.DAY_OF_MONTH, 1)) {
			ct.setTime(data.get(i).date);
			if (ct.compareTo(c) == 0) {
				double minutes = data.get(i).totalDuration;
				DataPoint point = new DataPoint(ct.getTimeInMillis(), minutes);
				point.setTag(data.get(i));
				if (minutes >= monthlyReport.sleepAimMinutes) {
					point.setMarker(getResources().getDrawable(R.drawable.pop_supasses_point));
				}
				tabsHolder.trendHolder.trendSeries.getPoints().add(point);
				i++;
			} else {
				DataPoint point = new DataPoint(c.getTimeInMillis(), 0d);
				point.setTag(Boolean.FALSE);
				tabsHolder.trendHolder.trendSeries.getPoints().add(point);
			}
		}
	}
	
	
	/**
	 * Steps one month at a time. Both the step and each record are moved to the first of their
	 * month, so a record matches its month whatever its day, but the times of day must still
	 * agree.
	 */
	private void showYear() throws SQLException {
		List<SleepMonthAverage> data = monthlyAverages.queryMonthlyAverages();
		
		tabsHolder.monthHolder.chart.setCameraListener(new MonthRangeHandler(this));
		Series series = tabsHolder.monthHolder.series;
		series.getPoints().clear();
		
		Calendar c = Calendar.getInstance();
		SleepMonthAverage last;
		if (data.size() > 0) {
			c.setTime(data.get(0).date);
			c.set(Calendar.DAY_OF_MONTH, 1);
			last = data.get(data.size() - 1);
			Calendar tmp = Calendar.getInstance();
			tmp.setTime(last.date);
			tmp.set(Calendar.DAY_OF_MONTH, 1);
			// The start goes back at least 15 months from the last month. For example, a last
			// month of June and a first month of March in the same year give a start of March of
			// the previous year.
			tmp.add(Calendar.MONTH, -15);
			if (tmp.before(c)) {
				c = tmp;
			}
		} else {
			c.setTime(monthlyAverages.range[0].getTime());
			last = null;
		}
		// one point per month; months without a record get an empty point
		Calendar ct = Calendar.getInstance();
		for (int i = 0; c.getTime().compareTo(last == null ? monthlyAverages.range[1].getTime() : last.date) <= 0; c.add(Calendar.MONTH, 1)) {
			ct.setTime(data.get(i).date);
			ct.set(Calendar.DAY_OF_MONTH, 1);
			if(ct.compareTo(c) == 0) 
			{
				SleepMonthAverage entry = data.get(i);
				double minutes = entry.averageDuration;
				// The point's x value is the month start c, not the record's own date.
				DataPoint point = new DataPoint(c.getTimeInMillis(), minutes);
				point.setTag(entry);
				if (minutes >= monthlyAverages.sleepAimMinutes) {
					point.setMarker(getResources().getDrawable(R.drawable.pop_supasses_point));
				}
				series.getPoints().add(point);
				i++;
			}
			else {
				DataPoint point = new DataPoint(c.getTimeInMillis(), 0d);
				point.setTag(Boolean.FALSE);
				series.getPoints().add(point);
			}
			
		}
		
		
		((Chart) tabsHolder.monthHolder.chart.getAreas().get(0)).getPrimaryAxis().getScale().setWindow(monthlyAverages.range[1].getTimeInMillis(), 3.1536E10);
	}
	
	/**
	 * These tab tags are passed to setCurrentTabByTag and matched in onTabChanged. The day button
	 * selects the tab tagged "day", which is the summary pager.
	 */
	private static final String TAB_WEEK = "week";
	private static final String TAB_YEAR = "year";
	private static final String TAB_MONTH = "month";
	private static final String TAB_SUMMARY = "day";

}
