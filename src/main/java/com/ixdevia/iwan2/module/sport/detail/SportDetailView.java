/*
 * Shows one day's sport summary as a step chart plus goal texts and progress bars on a
 * SportDetailPanel. loadDay loads the day through DailySportSummary and copies the goals from a
 * SportGoalCalculator into it. It then appends one chart point per 15-minute slot and fills the
 * panel when the day has steps. reset clears the chart and drops the loaded objects so the next
 * loadDay starts from an empty series; release also drops the activity, after which loadDay cannot
 * run. Layout changes go to an optional LayoutChangeListener, and clicks switch to landscape, go
 * back or show the goal tip.
 */
package com.ixdevia.iwan2.module.sport.detail;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.log.TipUtils;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.DailySportSummary;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.ixdevia.iwan2.module.sport.ui.SportDetailPanel;
import com.ixdevia.iwan2.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class SportDetailView extends RelativeLayout implements OnClickListener {

    /**
     * Date of the latest loadDay call. It is also formatted in the sync-click log and set to null
     * by release.
     */
    public Date                 date;

    private DailySportSummary   server;
    private SportDetailPanel    views;
    private SportActivity       activity;

    /**
     * Created lazily on the first loadDay and reused until reset or release sets it to null.
     */
    private SportGoalCalculator summary;

    private LayoutChangeListener layoutChangeListener;

    public SportDetailView(SportActivity activity) {
        super(activity);

        this.activity = activity;
        this.views = new SportDetailPanel(activity, this);
        views.actionButton.setOnClickListener(this);
        views.chartView.setOnClickListener(this);
        views.contentView.setOnClickListener(this);
        views.bottomLayout.setOnClickListener(this);
        views.syncLayout.setOnClickListener(this);

    }

    /**
     * Returns the panel's root view. The bottom layout and icon start in their no-data state and
     * are cleared only when the day's total steps text is not "0".
     */
    public View loadDay(Date date) throws SQLException {
    	views.bottomLayout.setVisibility(View.VISIBLE);
    	views.iconView.setBackgroundResource(R.drawable.chart_list_ico_normal);
        this.date = date;
        server = new DailySportSummary(activity, activity.getDatabaseHelper(), date);
        server.loadSummary();
        if (summary == null) {
            summary = new SportGoalCalculator(activity, activity.getDatabaseHelper());
        }
        // The goals are pushed into the summary before any percent or goal text is read from it
        // below.
        server.activeStepGoal = summary.getBaseStepGoal();
        server.stepGoal = summary.getStepGoal();
        server.calorieGoal = summary.getCalorie();
        server.distanceGoal = summary.getStrideLength();
        
        // Points are appended to the first series without clearing it, so reset must run between
        // loads or two days show at once.
        Series series = (Series) views.chartView.getSeries().get(0);
        List<Sport> sports = server.getSports();
        
        // one point per 15-minute slot of the day, empty slots get a zero point
        Calendar current = Calendar.getInstance();
        current.setTime(server.date);
        CalendarUtil.clearTime(current);
        Calendar end = Calendar.getInstance();
        end.setTime(server.date);
        CalendarUtil.clearTime(end);
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.MILLISECOND, -1);

        while (current.getTime().compareTo(end.getTime()) <= 0) {
            boolean empty = true;
            for (Sport item : sports) {
                // Same slot rule as the day view: a record starting at 08:07 gives a point at
                // 08:00, and several records in one slot give several points at one x. Step counts
                // are used as stored, negatives included.
                if (current.getTimeInMillis() <= item.getStartTime().getTime()
                        && current.getTimeInMillis() + 15 * 60 * 1000 > item.getStartTime().getTime()) {
                    final int steps = item.getStepCount();
                    DataPoint point = new DataPoint(current.getTimeInMillis(), steps);
                    point.setTag(item);
                    // Slots above 1000 steps get a highlighted color. The record's aerobic flag is
                    // not touched here.
                    if (steps > 1000) {
                        point.setColor(Integer.valueOf(Color.rgb(26, 255, 215)));
                    }
                    series.getPoints().add(point);
                    empty = false;
                }
            }
            if (empty) {
                series.getPoints().addPoint(current.getTimeInMillis(), new double[]{0.0});
            }
            current.add(Calendar.MINUTE, 15);
        }
        views.actionButton.setText(server.getDateText());
	        // The check compares text, so the panel is filled unless the total steps text is
	        // exactly "0".
	        if (!server.getTotalStepsText().equals("0")) {
	        	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	        	views.bottomLayout.setVisibility(View.GONE);
	        	views.iconView.setBackground(null);
	        	// The first two text views receive the day's start and end times as HH:mm. Each
	        	// following group fills a value, its goal and a progress bar, in the order steps,
	        	// active steps, calories, distance.
	        	views.stepsText.setText(sdf.format(server.getDayStart()));
	            views.distanceText.setText(sdf.format(server.getDayEnd())); 
	            views.dateText.setText(server.getStepPercent() + "%");
	            views.caloriesText.setText(server.getTotalStepsText());
	            views.durationText.setText(summary.getStepGoal() + "");
	            views.stepsProgress.setProgress(server.getStepPercent());

	            views.averageText.setText(server.getActiveStepsText());
	            views.maxText.setText(summary.getBaseStepGoal() + "");
	            views.caloriesProgress.setProgress(server.getActiveStepPercent());

	            views.minText.setText(server.getCaloriesText());
	            views.timeText.setText(String.valueOf(server.getCalorieGoalText()));
	            views.distanceProgress.setProgress(server.getCaloriePercent());

	            views.speedText.setText(server.getDistanceKm());
	            views.extraText.setText(String.valueOf(server.getDistanceGoalKm()));
	            views.durationProgress.setProgress(server.getDistancePercent());
	        }
        return views.root;
    }



    public DailySportSummary getServer() {
        return server;
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_title_left_description == v.getId()) {
            activity.simulateBackPress();
        }else if(R.id.chart3==v.getId() || R.id.panel_content==v.getId() || R.id.layout_bottom==v.getId()){
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(R.id.layout_sync == v.getId()){
        	AppLog.print("shdkfjsdhk = "+new SimpleDateFormat("yyyyMMddHHmm").format(date)+" ; v.getY() = "+v.getHeight(), AppLog.getTag());
        	TipUtils.showTip(v.getContext(), v, getResources().getString(R.string.sport_goal));
        }
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The listener is called only when the bounds actually changed, not on every layout pass.
		if (changed) { //当前view发生移动或大小、位置改变
			if (layoutChangeListener != null) {
				layoutChangeListener.onLayoutChanged();
			}
		}
	}
    
	public void setOnLayoutChangeListener(LayoutChangeListener listener) {  
        this.layoutChangeListener = listener;  
    }

    /**
     * Empties the chart and drops the loaded summary and goal calculator, so the next loadDay
     * builds a fresh calculator. The bottom layout stays hidden until that load shows it again.
     */
    public void reset() {
        Series series = (Series) views.chartView.getSeries().get(0);
        series.getPoints().clear();
        server = null;
        summary = null;
        views.bottomLayout.setVisibility(View.GONE);
        views.iconView.setBackground(null);
    }

    /**
     * Drops the activity, data references and drawing caches but keeps the panel views themselves.
     */
    public void release(){
    	activity = null;
		server = null;
		summary = null;
		date = null;
		views.iconView.setBackground(null);
		views.bottomLayout.destroyDrawingCache();
		destroyDrawingCache();
    }
}
