/*
 * Shows the main sleep of one day: showSleep queries DailySleepStats for the date and, if the
 * Sleep has states, fills the start and end times, heart-rate points, per-minute sleep-level
 * series and the score and stage texts. chartContainer stays visible until such a sleep is found.
 * The chart's series fields and sleepArea are used directly, so they must be bound before
 * showSleep runs. Every non-zero level point gets an Integer tag of 1, which the chart's touch
 * readout adds as minutes to find where a run ends.
 */
package com.ixdevia.iwan2.module.sleep.page;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.db.entity.HeartRate;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.SleepLevelUtil;
import com.ixdevia.iwan2.module.sleep.data.DailySleepStats;
import com.ixdevia.iwan2.module.sleep.views.SleepSummaryHolder;

import dolphin.tools.util.LogUtil;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class SleepDayView extends RelativeLayout implements View.OnClickListener {

	private SleepSummaryHolder viewHolder;
	private SleepActivity activity;
	private Sleep sleep;
	private Date date;

	/**
	 * Stats for the current date; read by getServer and set to null by clearChart.
	 */
	private DailySleepStats server;

	public SleepDayView(SleepActivity activity) {
		super(activity);
		this.activity = activity;
		viewHolder = new SleepSummaryHolder(activity, this);
		viewHolder.chartView.setOnClickListener(this);

	}

	public void showSleep(Date date) throws SQLException {
		// Shown first and left visible when there is no sleep or no states.
		viewHolder.chartContainer.setVisibility(View.VISIBLE);
		this.date = date;
		server = new DailySleepStats(activity, activity.getDatabaseHelper(), date);
		sleep = server.queryDaySleep();
		// Returns before any clearing, so the previous date's series and texts stay in place.
		if (sleep == null || sleep.getSleepStates() == null || sleep.getSleepStates().size() == 0) {
			return;
		}
		viewHolder.chartContainer.setVisibility(View.GONE);
		LogUtil.info("sleep.getStartTime()=" + sleep.getStartTime());
		// Start and end times are shown as 24-hour HH:mm in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		viewHolder.deepSleepText.setText(df.format(sleep.getStartTime()));
		viewHolder.lightSleepText.setText(df.format(sleep.getEndTime()));
		viewHolder.chartView.wakeupSeries.getPoints().clear();
		viewHolder.chartView.dreamSeries.getPoints().clear();
		viewHolder.chartView.deepSeries.getPoints().clear();
		viewHolder.chartView.shallowSeries.getPoints().clear();
		viewHolder.chartView.heartRateSeries.getPoints().clear();

		// Each heart rate is plotted at its own time, with the value truncated by intValue.
		for (HeartRate heartRate : sleep.getHeartRates()) {
			viewHolder.chartView.heartRateSeries.getPoints().addPoint(heartRate.getTime(), new double[] { heartRate.getValue().intValue() });
		}

		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		Iterator<SleepState> iterator = sleep.getSleepStates().iterator();
		while (iterator.hasNext()) {
			SleepState state = iterator.next();
			start.setTime(state.getStartTime());
			end.setTime(state.getEndTime());
			// Holds the non-zero point of the current minute so it can be tagged after the switch.
			DataPoint point;
			// one point per minute of the state, the other levels get zero at the same time
			while (start.before(end)) {
				switch (state.getState()) {
				case deep:
					// The non-zero point is built as a DataPoint with epoch millis so it can carry
					// a tag; the zero points are added through addPoint and carry none.
					point = new DataPoint(start.getTimeInMillis(), 1d);
					viewHolder.chartView.deepSeries.getPoints().add(point);
					viewHolder.chartView.wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				case shallow:
					point = new DataPoint(start.getTimeInMillis(), 2d);
					viewHolder.chartView.shallowSeries.getPoints().add(point);
					viewHolder.chartView.wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.deepSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				case dream:
					point = new DataPoint(start.getTimeInMillis(), 3d);
					viewHolder.chartView.dreamSeries.getPoints().add(point);
					viewHolder.chartView.wakeupSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.deepSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				default:
					point = new DataPoint(start.getTimeInMillis(), 4d);
					viewHolder.chartView.wakeupSeries.getPoints().add(point);
					viewHolder.chartView.dreamSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.deepSeries.getPoints().addPoint(start, new double[] { 0d });
					viewHolder.chartView.shallowSeries.getPoints().addPoint(start, new double[] { 0d });
					break;
				}
				// Tag 1 means the point spans one minute; the chart adds tag × 60000 ms to the
				// last non-zero point of a run to get the run's end.
				point.setTag(Integer.valueOf(1));
				start.add(Calendar.MINUTE, 1);
			}
		}
		viewHolder.chartView.sleepArea.getPrimaryAxis().getScale().zoomTo(sleep.getStartTime().getTime(), sleep.getEndTime().getTime());
		// The score is rounded to a whole number with DecimalFormat's default half-even mode, so
		// 82.5 gives "82" and 83.5 gives "84"; SleepLevelUtil picks the title resource from it.
		DecimalFormat format = new DecimalFormat("0");
		String rank = format.format(sleep.getScore());
		viewHolder.dateRangeText.setText(activity.getString(SleepLevelUtil.getSleepIconRes(rank)) + ":");
		// durationText gets the score, totalText the efficiency, remSleepText the shallow text,
		// awakeText the deep text, goalText the dream text and scoreText the awake text.
		viewHolder.durationText.setText(server.getScoreText());
		viewHolder.totalText.setText(server.getEfficiencyText());
		viewHolder.remSleepText.setText(server.getShallowText());
		viewHolder.awakeText.setText(server.getDeepText());
		viewHolder.goalText.setText(server.getDreamText());
		viewHolder.scoreText.setText(server.getAwakeText());
	}

	/**
	 * The back id triggers simulateBackPress; the two fullscreen ids switch the activity to
	 * landscape.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.heade_imageview_back == v.getId()) {
			activity.simulateBackPress();
		} else if (R.id.chart_sleep_fullscreen == v.getId() || R.id.chart_sleep_fullscreen_container == v.getId()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Clears all five series and the stats but keeps sleep and date, so getSleep still returns the
	 * last loaded sleep.
	 */
	public void clearChart() {
		viewHolder.chartView.wakeupSeries.getPoints().clear();
		viewHolder.chartView.dreamSeries.getPoints().clear();
		viewHolder.chartView.deepSeries.getPoints().clear();
		viewHolder.chartView.shallowSeries.getPoints().clear();
		viewHolder.chartView.heartRateSeries.getPoints().clear();

		server = null;
		viewHolder.chartContainer.setVisibility(View.GONE);
	}

	public Sleep getSleep() {
		return sleep;
	}

	/**
	 * Null before the first showSleep and after clearChart.
	 */
	public DailySleepStats getServer() {
		return server;
	}
}
