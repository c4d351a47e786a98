/*
 * Builds the step chart for one day of sport records inside a relative layout. loadDay fetches the
 * day's records through DailySportQuery. It turns them into one point per 15-minute slot on the
 * SportChartPanel series, then passes the day to the chart's setTodayDate. Clicks with the back id
 * trigger the activity's back handling, and clicks with either zoom id request landscape
 * orientation. The query object from the latest load stays reachable through getServer.
 */
package com.ixdevia.iwan2.module.sport.detail;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.sport.data.DailySportQuery;
import com.ixdevia.iwan2.module.sport.ui.SportChartPanel;
import com.ixdevia.iwan2.R;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportDayView extends RelativeLayout implements OnClickListener {

    /**
     * Replaced on each loadDay call and null until the first one.
     */
    private DailySportQuery           server;
    private SportChartPanel           views;
    private BaseActivity2             activity;

    private Date date;

    public SportDayView(BaseActivity2 activity) {
        super(activity);

        this.activity = activity;
        this.views = new SportChartPanel(activity, this);
        views.chart.setOnClickListener(this);
    }

    /**
     * The container is shown first and hidden only when the day has records. A day without records
     * leaves it visible and leaves the series untouched.
     */
    public void loadDay(Date date) throws SQLException {
        views.container.setVisibility(View.VISIBLE);
        this.date = date;
        server = new DailySportQuery(activity, activity.getDatabaseHelper(), date);
        server.loadSports();

        List<Sport> sports = server.getSports();

        if (sports.size() != 0) {
            views.container.setVisibility(View.GONE);
            // Clearing here keeps points from a previously loaded day out of this one.
            views.series.getPoints().clear();
            // one point per 15-minute slot of the day, empty slots get a zero point
            Calendar current = Calendar.getInstance();
            current.setTime(server.date);
            CalendarUtil.clearTime(current);
            Calendar end = Calendar.getInstance();
            end.setTime(server.date);
            CalendarUtil.clearTime(end);
            end.add(Calendar.DAY_OF_MONTH, 1);
            // End is the last millisecond of the day, so the loop runs from midnight through the
            // 23:45 slot, which is 96 slots on a 24-hour day.
            end.add(Calendar.MILLISECOND, -1);

            while (current.getTime().compareTo(end.getTime()) <= 0) {
                boolean empty = true;
                for (Sport item : sports) {
                    // A record belongs to the slot whose half-open range [slot, slot + 15 min)
                    // contains its start time, so one starting at 08:07 lands on the 08:00 point.
                    // Two records in one slot give two points with the same x.
                    if (current.getTimeInMillis() <= item.getStartTime().getTime()
                            && current.getTimeInMillis() + 15 * 60 * 1000 > item.getStartTime().getTime()) {
                        // Negative step counts are plotted as zero.
                        int steps = (item.getStepCount() < 0 ? 0 : item.getStepCount());
                        DataPoint point = new DataPoint(current.getTimeInMillis(), steps);
                        point.setTag(item);
                        // Above 1000 steps the point is highlighted and the record is flagged
                        // aerobic. The flag is written back onto the record object itself, and a
                        // record at or below 1000 has it set to false.
                        if (steps > 1000) {
                            item.setAerobics(true);
                            point.setColor(Integer.valueOf(Color.rgb(26, 255, 215)));
                        } else {
                            item.setAerobics(false);
                        }

                        views.series.getPoints().add(point);
                        empty = false;
                    }
                }
                if (empty) {
                    views.series.getPoints().addPoint(current.getTimeInMillis(), new double[]{0.0});
                }
                current.add(Calendar.MINUTE, 15);
            }
            // Reached only when records exist, so the axis labels are added only for days with
            // data.
            views.chart.setTodayDate(server.date);
        }

    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            activity.simulateBackPress();
        } else if (R.id.zoomInLayout == v.getId() || R.id.zoomLayout == v.getId()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public DailySportQuery getServer() {
        return server;
    }
}
