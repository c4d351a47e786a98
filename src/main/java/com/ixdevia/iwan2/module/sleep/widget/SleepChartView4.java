/*
 * Draws a chart with a date primary axis labelled by month abbreviation. Each draw reports the
 * visible x range, the count of points inside it and the sum of their values to an optional
 * listener. setupAxes must run first to pick the first area and last series. When hasSelection is
 * set, draw overlays a two-row tooltip, title and subtitle, centred on selectedTime, with a thin
 * line down to the area's bottom. findNearestPoint maps an axis value to the closest data point.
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
import com.soldario.aiCharts.layout.ValueType;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.DensityUtil;
import dolphin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;

/**
 * Sleep年度曲线图
 */
public class SleepChartView4 extends ChartView {
	/**
	 * Set in setupAxes; draw reads its pixel rectangle.
	 */
	com.soldario.aiCharts.layout.Chart area;
	/**
	 * Last series of getSeries(), chosen in setupAxes and used for range sums and tooltip
	 * position.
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
	
	private SleepChartRangeListener rangeListener;
	
	private float xAxisTextSize;
	private float yAxisTextSize;
	
	/**
	 * Package-private selection state; draw reads it to decide whether and where to place the
	 * tooltip.
	 */
	boolean hasSelection = false;
	double selectedTime;
	String titleText;
	String subtitleText;
	
	/**
	 * Sets no gesture detector and leaves both axis text sizes at 0, unlike the attribute
	 * constructor.
	 */
	public SleepChartView4(Context context) {
        super(context);
        loadDimensions(context);
    }
  
    public SleepChartView4(Context context, AttributeSet attrs){
        super(context, attrs);
        loadDimensions(context);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Charts);
        try {
            // Indices 0 and 1 of R.styleable.Charts give pixel sizes, with 11dp and 9dp defaults.
            this.xAxisTextSize = a.getDimensionPixelSize(0, DensityUtil.dip2px(getContext(), 11.0f));
            this.yAxisTextSize = a.getDimensionPixelSize(1, DensityUtil.dip2px(getContext(), 9.0f));
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
        // SleepChartTapListener gets this view twice, as in the other chart views' constructors.
        setGestureDetector(new SleepChartTapListener(this, this));
    }
    
    /**
     * Tooltip font sizes, paddings and row gap come from resources as pixel dimensions.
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
     * Sums point.getValue(0) over points with point.getX() in [left, right], both ends inclusive. Points
     * whose tag is Boolean false are left out; null or other payloads count.
     */
    private void notifyRangeChanged() {
    	if (rangeListener != null) {
    		// The scale's normalized ends 0 and 1, mapped back, form the reported left and right.
    		double left = mainSeries.getPrimaryAxis().getScale().denormalize(0);
    		double right = mainSeries.getPrimaryAxis().getScale().denormalize(1);
    		int count = 0;
    		double amount = 0;
    		// Every point in the series is visited on each draw, not only the visible ones.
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
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setCameraListener(SleepChartRangeListener listener) {
    	rangeListener = listener;
    }
    
    @Override
    public void draw(Canvas canvas) {
    	// The chart is drawn first so the tooltip sits on top.
    	super.draw(canvas);
    	
    	// Called on every redraw, before the selection check.
    	notifyRangeChanged();
    	
    	if (!hasSelection)
    		return;
    	
    	Rect areaRect = area.getArea();
    	
    	Axis2 yAxis = mainSeries.getPrimaryAxis().getScale();
    	// Maps selectedTime through the primary axis scale to a pixel x; left 40, width 600 and
    	// normalize 0.25 give 190.
    	int x = (int)(areaRect.left + areaRect.width() * yAxis.normalize(selectedTime));
    	
    	Paint p = new Paint();
    	p.setAntiAlias(true);
        
    	float contentHeight = 0;
    	Rect rtTitle = new Rect();;
    	// A blank text leaves its Rect empty, so that row adds nothing to the box size.
    	if (!StringUtil.isBlank(this.titleText)) {
    		p.setTextSize(titleTextSize);
    		p.getTextBounds(this.titleText, 0, this.titleText.length(), rtTitle);
    	}
    	
    	
    	Rect rtSubTitle = new Rect();
    	if (!StringUtil.isBlank(this.subtitleText)) {
    		p.setTextSize(subtitleTextSize);
    		p.getTextBounds(this.subtitleText, 0, this.subtitleText.length(), rtSubTitle);
    	}
    	
    	// Width is the wider of the two rows plus horizontalPadding on each side.
    	float contentWidth = rtSubTitle.width();
    	
    	if (contentWidth < rtTitle.width()) {
    		contentWidth = rtTitle.width();
    	}
    	
    	contentWidth += 2 * horizontalPadding;
    	// Only one itemSpacing gap, for the two rows; heights 30 and 20 with spacing 8 and padding
    	// 10 give 30+20+8+20 = 78, so radius 7.8 and line width 1.56.
    	contentHeight = rtTitle.height() + rtSubTitle.height() + itemSpacing + 2 * verticalPadding;
    	
    	float radius = contentHeight / 10;
    	
    	// Translucent black, alpha 143 of 255, fills both the box and the line.
    	p.setColor(Color.argb(143, 0, 0, 0));
    	p.setStyle(Paint.Style.FILL);
    	// Box centred on x with its top at the area's top.
    	this.tooltipRect.left = x - contentWidth / 2;
    	this.tooltipRect.top = areaRect.top;
    	this.tooltipRect.right = this.tooltipRect.left + contentWidth;
    	this.tooltipRect.bottom = this.tooltipRect.top + contentHeight;
    	canvas.drawRoundRect(this.tooltipRect, radius, radius, p);
    	
    	float tooltipWidth = radius / 5;
    	// The line is radius/5 wide and runs from the box's bottom to the area's bottom.
    	this.tooltipLine.left = x - tooltipWidth / 2;
    	this.tooltipLine.top = tooltipRect.bottom;
    	this.tooltipLine.right = this.tooltipLine.left + tooltipWidth;
    	this.tooltipLine.bottom = areaRect.bottom;
    	
    	canvas.drawRect(this.tooltipLine, p);
    	
    	float textY = 0;
    	// Centre alignment makes x each row's middle; the y values are baselines.
    	p.setTextAlign(Paint.Align.CENTER);
    	p.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
    	if (!StringUtil.isBlank(this.titleText)) {
    		p.setTextSize(titleTextSize);
    		// The first baseline sits verticalPadding plus the title height below the box top; the
    		// subtitle's moves down by its height plus itemSpacing.
    		textY = this.tooltipRect.top + verticalPadding + rtTitle.height();
    		canvas.drawText(titleText, x, textY, p);
    	}
    	
    	if (!StringUtil.isBlank(this.subtitleText)) {
    		p.setTextSize(subtitleTextSize);
    		textY += rtSubTitle.height() + itemSpacing;
    		canvas.drawText(subtitleText, x, textY, p);
    	}
	}
     

	/**
     * 创建坐标轴
     */
    public void setupAxes(){
        // Must run after areas and series exist and before draw, which reads area and mainSeries.
        area = (com.soldario.aiCharts.layout.Chart) getAreas().get(0);
        // Series
        series = getSeries();
        mainSeries = series.get(series.size() - 1);
      
        com.soldario.aiCharts.layout.Axis xAxis = area.getPrimaryAxis();
        xAxis.setLine(0.0f, 0);
        xAxis.setValueType(ValueType.Date);
        // MMM gives the month abbreviation in the default locale.
        xAxis.setLabelFormat(new SimpleDateFormat("MMM"));
        // Uses the axis's POINT_LABELS provider instead of a list built in this class.
        xAxis.setLabelProvider(com.soldario.aiCharts.layout.Axis.POINT_LABELS);
        
        TextPaint ff =xAxis.getLabelPaint();
        // Padding is new size minus the paint's old size, since it is computed before setTextSize.
        xAxis.setLabelPadding((int)(xAxisTextSize - ff.getTextSize()));
        ff.setColor(Color.rgb(113, 112, 112));
        ff.setTextSize(xAxisTextSize);
        
        area.getSecondaryAxis().setLine(0.0f, 0);
        TextPaint tp = area.getSecondaryAxis().getLabelPaint();
        tp.setColor(Color.rgb(113, 112, 112));
        tp.setTextSize(yAxisTextSize);

    }
    
    // 查找离指定时间最近的数据点
    final DataPoint findNearestPoint(Series series, double time) {
        // Expects ascending point.getX() order. Returns an exact match or the nearer neighbour; ties
        // go to the earlier point, an out-of-range time gives the end point, and an empty series
        // gives null.
        DataPoint pp = null;
        for (Iterator iterator = series.getPointList().iterator(); iterator.hasNext();) {
        	
            DataPoint p = (DataPoint)iterator.next();
            // Exact match on x returns at once; otherwise the first point beyond time ends the
            // scan.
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

}
