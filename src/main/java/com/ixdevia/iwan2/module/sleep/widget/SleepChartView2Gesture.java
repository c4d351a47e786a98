/*
 * Handles a single tap on a SleepChartView2. The tap's x becomes an axis value, which is snapped
 * to the nearest point of the main series. The view's selection fields and tooltip texts are then
 * written and the view is invalidated. Only a point tagged with a SleepDayRecord sets a selection.
 */
package com.ixdevia.iwan2.module.sleep.widget;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.DataPoint;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.sleep.data.SleepDayRecord;

import dolphin.tools.util.LogUtil;

import java.text.SimpleDateFormat;

class SleepChartView2Gesture extends com.soldario.aiCharts.a_2 {
	final SleepChartView2 chartView;
	
	/**
	 * The view arrives twice: cv for field access, ui for the superclass.
	 */
	SleepChartView2Gesture(final SleepChartView2 cv, final ChartView ui) {
		super(ui);
		chartView = cv;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e){
		LogUtil.info("onSingleTapUp");
		// Cleared, and the texts reset to empty, before lookup, so a tap on an untagged point or
		// an empty series hides the tooltip.
		chartView.hasSelection = false;
		//获取曲线透视图信息
		Rect areaRect = chartView.area.getArea();
		
		//屏幕（点击处）X坐标和曲线透视图宽度的比，得到选择的时间线
		double nx = (e.getX() - areaRect.left) / areaRect.width();
		// Area left 40 and width 600 with a tap at x 340 give nx 0.5. selectedTime then takes the
		// found point's x, so the tooltip snaps to a point rather than the tap.
		final DataPoint pp = chartView.findNearestPoint(chartView.mainSeries, chartView.mainSeries.getPrimaryAxis()
                    .getScale().denormalize(nx));
		chartView.selectedTime = pp == null ? 0.0D : pp.getX();
		
        chartView.titleText = chartView.subtitleText = chartView.timeText = "";
        
        if (pp != null && pp.getTag() != null && pp.getTag() instanceof SleepDayRecord) {
        	chartView.hasSelection = true;
        	SleepDayRecord record = (SleepDayRecord)pp.getTag();
        	
        	chartView.titleText = new SimpleDateFormat("yyyy/MM/dd").format(record.date);
        	chartView.subtitleText = CalendarUtil.formatDuration(record.totalDuration);
        	
        	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        	chartView.timeText = timeFormat.format(record.startTime) + "~" + timeFormat.format(record.endTime);
        }
        
        // The redraw lets draw show or hide the tooltip from the fields set here.
        chartView.invalidate();
        return super.onSingleTapUp(e);
	}
   
    
}
