/*
 * Shows one day's longest sleep session as a per-minute chart of four sleep-level series, with
 * summary texts and a list of the day's sessions. The constructor builds a SleepDetailHolder and
 * registers this view as the click listener on the back button, chart, header and container.
 * showDate loads a SleepSessionSummary, clears and refills the series, and zooms the axis to the
 * session. The container is shown with the sleep_empty_vertical background first and hidden only
 * once the longest session has states. clearChart and release drop the loaded data.
 */
package com.ixdevia.iwan2.module.sleep.page;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.SleepLevelUtil;
import com.ixdevia.iwan2.module.sleep.data.SleepSessionSummary;
import com.ixdevia.iwan2.module.sleep.views.SleepDetailHolder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * container that holds background & necessary components of sleep detail
 */
@SuppressLint("NewApi")
public class SleepChartLayout extends RelativeLayout implements View.OnClickListener {

	private SleepDetailHolder viewHolder;
	private SleepActivity activity;
	/**
	 * Set by showDate and set to null by release.
	 */
	public Date date;
	/**
	 * Summary for the current date; set to null by clearChart and release.
	 */
	private SleepSessionSummary sleepData;

	public SleepChartLayout(SleepActivity activity) {
		super(activity);
		this.activity = activity;
		viewHolder = new SleepDetailHolder(activity, this);
		viewHolder.backButton.setOnClickListener(this);
		viewHolder.chartView.setOnClickListener(this);
		viewHolder.headerView.setOnClickListener(this);
		viewHolder.container.setOnClickListener(this);
	}

	public void showDate(Date date) throws SQLException {
		// Shown before loading, so the container stays visible if loading fails or there are no
		// states.
		viewHolder.container.setVisibility(View.VISIBLE);
		viewHolder.container.setBackgroundResource(R.drawable.sleep_empty_vertical);
		this.date = date;
		// Any exception here is printed and showDate returns before the series are cleared, so the
		// chart and labels keep the previous date's content.
		try {
			sleepData = new SleepSessionSummary(this.activity, this.activity.getDatabaseHelper(), date);

		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		viewHolder.backButton.setText(sleepData.getDateText());

		viewHolder.adapter.setItems(sleepData.loadDaySessions());
		// Series are found by name, so the chart layout must define "shallow", "deep", "dream" and
		// "wakeup".
		Series shallowSeries = (Series) viewHolder.chartView.getSeries().findByName("shallow");
		shallowSeries.getPoints().clear();
		Series deepSeries = (Series) viewHolder.chartView.getSeries().findByName("deep");
		deepSeries.getPoints().clear();
		Series dreamSeries = (Series) viewHolder.chartView.getSeries().findByName("dream");
		dreamSeries.getPoints().clear();
		Series wakeupSeries = (Series) viewHolder.chartView.getSeries().findByName("wakeup");
		wakeupSeries.getPoints().clear();
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		// Reached after the series were cleared, so a day without states leaves an empty chart
		// with the container visible.
		if (sleepData.longestSleep == null || sleepData.longestSleep.getSleepStates() == null || sleepData.longestSleep.getSleepStates().size() == 0) {
			return;
		}
		viewHolder.container.setVisibility(View.GONE);
		viewHolder.container.setBackground(null);
		Iterator<SleepState> iterator = sleepData.longestSleep.getSleepStates().iterator();
		while (iterator.hasNext()) {
			SleepState state = iterator.next();
			start.setTime(state.getStartTime());
			end.setTime(state.getEndTime());

			// Adds one point per minute to each of the four series, with the end minute excluded;
			// only the matching series gets a non-zero value (deep 1, shallow 2, dream 3,
			// otherwise 4). A state from 22:00 to 22:03 adds points at 22:00, 22:01 and 22:02.
			while (start.before(end)) {
				switch (state.getState()) {
				case deep:
					deepSeries.getPoints().addPoint(start, new double[] { 1d });
					wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				case shallow:
					shallowSeries.getPoints().addPoint(start, new double[] { 2d });
					wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					deepSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				case dream:
					dreamSeries.getPoints().addPoint(start, new double[] { 3d });
					wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					deepSeries.getPoints().addPoint(start, new double[] { 0d });
					shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				// Any state other than deep, shallow or dream is plotted as wakeup.
				default:
					wakeupSeries.getPoints().addPoint(start, new double[] { 4d });
					dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					deepSeries.getPoints().addPoint(start, new double[] { 0d });
					shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				}
				start.add(Calendar.MINUTE, 1);
			}
		}
		((com.soldario.aiCharts.layout.Chart) viewHolder.chartView.getAreas().get(0)).getPrimaryAxis().getScale().zoomTo(sleepData.longestSleep.getStartTime().getTime(), sleepData.longestSleep.getEndTime().getTime());
		// sourceText shows the start time, statusText the end time and dateText the duration.
		viewHolder.sourceText.setText(sleepData.getStartTimeText());
		viewHolder.statusText.setText(sleepData.getEndTimeText());
		viewHolder.dateText.setText(sleepData.getDurationText());
		// The title is the string resource that SleepLevelUtil picks for the score text, followed
		// by a colon; durationText shows the score itself.
		viewHolder.titleText.setText(activity.getString(SleepLevelUtil.getSleepIconRes(sleepData.getScoreText()))+":");

		viewHolder.durationText.setText(sleepData.getScoreText());
	}


	/**
	 * The back button triggers simulateBackPress; tapping the chart, header or container asks the
	 * activity for landscape orientation.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.btnTopLeft == v.getId()) {
			activity.simulateBackPress();
		} else if (R.id.sleep_detail_chart == v.getId() || R.id.sleep_detail_header_wrap == v.getId() || R.id.sleep_detail_chart_container == v.getId()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}



	/**
	 * Only the series, summary and container are reset; the labels and the adapter items keep
	 * their last values.
	 */
	public void clearChart() {
		((Series) viewHolder.chartView.getSeries().findByName("shallow")).getPoints().clear();
		((Series) viewHolder.chartView.getSeries().findByName("deep")).getPoints().clear();
		((Series) viewHolder.chartView.getSeries().findByName("dream")).getPoints().clear();
		((Series) viewHolder.chartView.getSeries().findByName("wakeup")).getPoints().clear();
		sleepData = null;
		viewHolder.container.setVisibility(View.GONE);
		viewHolder.container.setBackground(null);
	}

	/**
	 * showDate and onClick both use activity, so neither can run after release.
	 */
	public void release() {
		this.activity = null;
		sleepData = null;
		date = null;
		viewHolder.container.setBackground(null);
		viewHolder.container.destroyDrawingCache();
		destroyDrawingCache();

	}

}
