/*
 * Draws a chart with weekday labels on its primary axis. Each draw reports the visible x range,
 * the count of points inside it and the sum of their values to an optional listener. setupAxes
 * must run first: it picks the first area and the last series, then styles both axes.
 * SleepChartView2Gesture turns a tap into a point through findNearestPoint and writes
 * hasSelection, selectedTime and the three texts. It then invalidates the view, and draw overlays
 * a translucent rounded tooltip above that point, with a thin line down to the area's bottom.
 */
package com.ixdevia.iwan2.module.sleep.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.NamedList;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.DensityUtil;
import dolphin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;

public class SleepChartView2 extends ChartView {
	/**
	 * Set by setupAxes to the first chart area; draw and the tap handler read its pixel rectangle.
	 */
	com.soldario.aiCharts.layout.Chart area;
	/**
	 * Last entry of getSeries(), chosen in setupAxes; range sums, taps and tooltip positions all
	 * use this one series.
	 */
	Series mainSeries;
	private NamedList<Series> series;
	private RectF tooltipRect = new RectF();
	private RectF tooltipLine = new RectF();
	private DecimalFormat timeFormat = new DecimalFormat("00");
	private float titleTextSize;
	private float subtitleTextSize;
	private float verticalPadding;
	private float horizontalPadding;
	private float itemSpacing;
	
	private ChartView2RangeListener rangeListener;
	
	private float xAxisTextSize;
	private float yAxisTextSize;
	
	/**
	 * These five fields are package-private so SleepChartView2Gesture can write them; draw only
	 * reads them.
	 */
	boolean hasSelection = false;
	double selectedTime;
	String titleText;
	String subtitleText;
	String timeText;
	
	/**
	 * Unlike the attribute constructor, this one sets no gesture detector and leaves xAxisTextSize
	 * and yAxisTextSize at 0.
	 */
	public SleepChartView2(Context context) {
        super(context);
        loadDimensions(context);
    }
  
    public SleepChartView2(Context context, AttributeSet attrs){
        super(context, attrs);
        loadDimensions(context);
        
        // Indices 0 and 1 of R.styleable.Charts give the x and y label sizes in pixels, defaulting
        // to 11dp and 9dp converted by DensityUtil.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Charts);
        try {
            this.xAxisTextSize = a.getDimensionPixelSize(0, DensityUtil.dip2px(getContext(), 11.0f));
            this.yAxisTextSize = a.getDimensionPixelSize(1, DensityUtil.dip2px(getContext(), 9.0f));
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }
        // The handler gets this view twice: typed as SleepChartView2 so it can write the selection
        // fields, and as ChartView for its superclass.
        setGestureDetector(new SleepChartView2Gesture(this, this));
    }
    
    /**
     * Called from both constructors; every tooltip font size, padding and row gap used by draw
     * comes from here as pixel dimensions.
     */
    private void loadDimensions(final Context context) {
        final Resources res = context.getResources();

        this.titleTextSize = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size1);
        this.subtitleTextSize = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size2);
        this.verticalPadding = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_vertical);
        this.horizontalPadding = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_horizon);
        this.itemSpacing = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_rowledge);
    }
    
    /**
     * Counts the points with point.getX() in [left, right], both ends inclusive, and sums their
     * point.getValue(0). A point whose tag is Boolean false is skipped; a null or any other payload is
     * counted. An empty range reports 0 and 0.
     */
    private void notifyRangeChanged() {
    	if (rangeListener != null) {
    		// The normalized ends 0 and 1 of the primary axis scale are mapped back to axis values
    		// to form the reported range.
    		double left = mainSeries.getPrimaryAxis().getScale().denormalize(0);
    		double right = mainSeries.getPrimaryAxis().getScale().denormalize(1);
    		int count = 0;
    		double amount = 0;
    		// Walks every point of the series, not only the visible ones, so the cost grows with
    		// the whole series on each draw.
    		Iterable<DataPoint> dataPoints = mainSeries.getPointList();
    		for (DataPoint point : dataPoints) {
    			if (point.getX() >= left && point.getX() <= right) {
    				Object obj = point.getTag();
    				if (obj instanceof Boolean && !((Boolean)obj).booleanValue()) {
    					continue;
    				}
    				count++;
    				amount += point.getValue(0);
    			}
    		}
    		rangeListener.onRangeChanged(left, right, amount, count);
    	}
    }
    
    /**
     * Replaces any earlier listener; passing null stops the per-draw callbacks.
     */
    public void setCameraListener(ChartView2RangeListener listener) {
    	rangeListener = listener;
    }
    
    @Override
    public void draw(Canvas canvas) {
    	// The chart is painted first so the tooltip drawn below lands on top of it.
    	super.draw(canvas);
    	
    	// Runs before the selection check, so the listener is called on every redraw, with or
    	// without a tooltip.
    	notifyRangeChanged();
    	
    	if (!hasSelection)
    		return;
    	
    	Rect areaRect = area.getArea();
    	
    	// yAxis holds the primary axis scale, the same scale the tap handler used to turn a tap
    	// into selectedTime.
    	Axis2 yAxis = mainSeries.getPrimaryAxis().getScale();
    	// Example: areaRect.left 40, width 600 and yAxis.normalize(selectedTime) 0.5 give x = 340. The int
    	// cast drops any fraction.
    	int x = (int)(areaRect.left + areaRect.width() * yAxis.normalize(selectedTime));

    	
    	Paint p = new Paint();
    	p.setAntiAlias(true);
        
    	float contentHeight = 0;
    	Rect rtTitle = new Rect();;
    	// A blank text leaves its Rect at zero size, so that row adds no width or height below.
    	if (!StringUtil.isBlank(this.titleText)) {
    		p.setTextSize(titleTextSize);
    		p.getTextBounds(this.titleText, 0, this.titleText.length(), rtTitle);
    	}
    	
    	
    	Rect rtSubTitle = new Rect();
    	if (!StringUtil.isBlank(this.subtitleText)) {
    		p.setTextSize(subtitleTextSize);
    		p.getTextBounds(this.subtitleText, 0, this.subtitleText.length(), rtSubTitle);
    	}
    	
    	Rect rtTime = new Rect();
    	if (!StringUtil.isBlank(this.timeText)) {
    		// The time row is measured, and later drawn, with titleTextSize rather than
    		// subtitleTextSize.
    		p.setTextSize(titleTextSize);
    		p.getTextBounds(this.timeText, 0, this.timeText.length(), rtTime);
    	}
    	
    	// Width is the widest of the three rows plus horizontalPadding on each side.
    	float contentWidth = rtTime.width();
    	
    	if (contentWidth < rtSubTitle.width()) {
    		contentWidth = rtSubTitle.width();
    	}
    	
    	if (contentWidth < rtTitle.width()) {
    		contentWidth = rtTitle.width();
    	}
    	
    	contentWidth += 2 * horizontalPadding;
    	// Height always adds two itemSpacing gaps and two verticalPadding margins. Rows 30, 20 and
    	// 30 px high, spacing 8 and padding 10 give 30+20+30+16+20 = 116, so radius 11.6 and line
    	// width 2.32.
    	contentHeight = rtTitle.height() + rtSubTitle.height() + rtTime.height() + 2 * itemSpacing + 2 * verticalPadding;
    	
    	float radius = contentHeight / 10;
    	
    	// Alpha 143 of 255 gives a translucent black fill, shared by the box and the line.
    	p.setColor(Color.argb(143, 0, 0, 0));
    	p.setStyle(Paint.Style.FILL);
    	// The box is centred horizontally on x and its top is pinned to the area's top.
    	this.tooltipRect.left = x - contentWidth / 2;
    	this.tooltipRect.top = areaRect.top;
    	this.tooltipRect.right = this.tooltipRect.left + contentWidth;
    	this.tooltipRect.bottom = this.tooltipRect.top + contentHeight;
    	canvas.drawRoundRect(this.tooltipRect, radius, radius, p);
    	
    	float tooltipWidth = radius / 5;
    	// The line is radius/5 wide, centred on x, and runs from the box's bottom edge to the
    	// area's bottom.
    	this.tooltipLine.left = x - tooltipWidth / 2;
    	this.tooltipLine.top = tooltipRect.bottom;
    	this.tooltipLine.right = this.tooltipLine.left + tooltipWidth;
    	this.tooltipLine.bottom = areaRect.bottom;
    	
    	canvas.drawRect(this.tooltipLine, p);
    	
    	float textY = 0;
    	// Centre alignment makes x the middle of each row; the y passed to drawText is the text
    	// baseline.
    	p.setTextAlign(Paint.Align.CENTER);
    	p.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
    	if (!StringUtil.isBlank(this.titleText)) {
    		p.setTextSize(titleTextSize);
    		// The first baseline sits verticalPadding plus the title's height below the box top.
    		textY = this.tooltipRect.top + verticalPadding + rtTitle.height();
    		canvas.drawText(titleText, x, textY, p);
    	}
    	
    	if (!StringUtil.isBlank(this.subtitleText)) {
    		p.setTextSize(subtitleTextSize);
    		// Each later baseline moves down by its own row height plus itemSpacing.
    		textY += rtSubTitle.height() + itemSpacing;
    		canvas.drawText(subtitleText, x, textY, p);
    	}
    	
    	if (!StringUtil.isBlank(timeText)) {
    		p.setTextSize(titleTextSize);
    		textY += rtTime.height() + itemSpacing;
    		canvas.drawText(this.timeText, x, textY, p);
    	}
	}
     

	/**
     * 创建坐标轴
     */
    public void setupAxes(){
        // Must run after the chart's areas and series exist, and before draw or a tap, since both
        // read area and mainSeries.
        area = (com.soldario.aiCharts.layout.Chart) getAreas().get(0);
        // Series
        series = getSeries();
        mainSeries = series.get(series.size() - 1);
      
        com.soldario.aiCharts.layout.Axis xAxis = area.getPrimaryAxis();
        xAxis.setLine(0.0f, 0);
        // Pattern E prints the abbreviated weekday name in the default locale.
        xAxis.setLabelFormat(new SimpleDateFormat("E"));
        TextPaint ff =xAxis.getLabelPaint();
        // The padding is computed before setTextSize, so it is the new size minus the paint's old
        // one: old 20 px and new 33 px give 13.
        xAxis.setLabelPadding((int)(xAxisTextSize - ff.getTextSize()));
        // Labels on both axes share this grey.
        ff.setColor(Color.rgb(113, 112, 112));
        ff.setTextSize(xAxisTextSize);
        
        area.getSecondaryAxis().setLine(0.0f, 0);
        TextPaint tp = area.getSecondaryAxis().getLabelPaint();
        tp.setColor(Color.rgb(113, 112, 112));
        tp.setTextSize(yAxisTextSize);

    }
    
    // 查找离指定时间最近的数据点
    final DataPoint findNearestPoint(Series series, double time) {
        // Assumes the series iterates in ascending point.getX() order. Returns an exact match, or
        // else the nearer of the two neighbours, with a tie going to the earlier point. With
        // points 10 and 20, time 15 gives 10 and time 16 gives 20. A time outside the points gives
        // the end point; an empty series gives null.
        DataPoint pp = null;
        for (Iterator iterator = series.getPointList().iterator(); iterator.hasNext();) {
        	
            DataPoint p = (DataPoint)iterator.next();
            if (time == p.getX()) 
                return p;
            if (time < p.getX()) {
                if (pp == null || (time - pp.getX()) > (p.getX() - time)) 
                    return p;
                return pp;
            }
            pp = p;
        }

        return pp;
    }
    
	/**
	 * Returns the series chosen in setupAxes; it is null until setupAxes runs.
	 */
	public Series getMainSeries(){
		return mainSeries;
	}
}
