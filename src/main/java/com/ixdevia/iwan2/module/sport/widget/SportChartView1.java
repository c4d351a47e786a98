/*
 * Chart view for a step series that draws a three-line tooltip bubble with a stem over the
 * selected x. initAxes must run once the chart's areas and series exist. It records the plot area
 * and takes the last series as the main one, which draw, nearestX, getSelectPoint and setTodayDate
 * all rely on. The tap listener installed by the attribute constructor works through the
 * package-visible fields selectedX, showTooltip and the three texts, and draw reads them on the
 * next pass. setTodayDate adds fixed hour labels to the x axis.
 */
package com.ixdevia.iwan2.module.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.Chart;
import com.soldario.aiCharts.layout.ab;
import com.soldario.aiCharts.layout.NamedList;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.Axis;
import com.soldario.aiCharts.layout.m;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.DisplayUtil;
import dolphin.tools.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class SportChartView1 extends ChartView {
	private NamedList<Series> seriesList;
	/**
	 * Last series of the chart, set by initAxes. Tooltip positioning and point lookups use it.
	 */
	Series mainSeries;
	Chart plotArea;
	private Axis xAxis;

	/**
	 * X value the tooltip points at, in the axis's data units.
	 */
	double selectedX;
	boolean showTooltip = false;
	private RectF bubbleRect = new RectF();
	private RectF stemRect = new RectF();
	
	String topText, middleText, bottomText;

    /**
     * Built from code, the view keeps axis text sizes of 0 and gets no gesture detector.
     */
    public SportChartView1(Context context) {
		super(context);
		
		 initDimens(context);
	}

	public SportChartView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initDimens(context);
		
		// Axis text sizes come from the Charts attributes, defaulting to 11dp for the x axis and
		// 9dp for the secondary axis. The typed array is recycled even if reading fails.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Charts);
		try {
			int defaultTextSize = DisplayUtil.dpToPx(getContext(), 11.0F);
			axisTextSize = a.getDimensionPixelSize(R.styleable.Charts_axisTextSize, defaultTextSize);
			
			defaultTextSize = DisplayUtil.dpToPx(getContext(), 9.0F);
			secondaryAxisTextSize = a.getDimensionPixelSize(R.styleable.Charts_secondaryAxisTextSize, defaultTextSize);
		} finally {
			a.recycle();
		}
		
		setGestureDetector(new SportChart1TapListener(this, this));
	}
	
	private float axisTextSize;
	private float secondaryAxisTextSize;
	private float titleTextSize;
    private float subTextSize;
    private float verticalPadding;
    private float horizontalPadding;
    private float lineSpacing;

	private void initDimens(Context context) {
		titleTextSize = context.getResources().getDimension(R.dimen.tool_tip_text_title_size);
        subTextSize = context.getResources().getDimension(R.dimen.tool_tip_text_sub_size);
       
        verticalPadding = context.getResources().getDimension(R.dimen.tool_tip_padding_vertical);
        horizontalPadding = context.getResources().getDimension(R.dimen.tool_tip_padding_horizontal);
        lineSpacing = context.getResources().getDimension(R.dimen.tool_tip_line_extra_space);
	}

	// x of the main series point closest to the given x
	double nearestX(double x) {
		// Points are scanned in list order, so they must be sorted by ascending x. An exact hit
		// returns at once, and an x before the first point returns the first. Between two points
		// the closer one wins, with ties going left: with points at 0 and 900000, 450000 gives 0
		// and 500000 gives 900000. Past the last point the last x is returned, and an empty series
		// gives 0.
		DataPoint prev = null;
		DataPoint it = null;
		for (DataPoint item : mainSeries.getPointList()) {
			it = item;

			if (x == it.getX()) {
				return it.getX();
			}
			if (x < it.getX()) {
				if (prev == null)
					return it.getX();
				else {
					boolean rightDistance = (x - prev.getX()) > (it.getX() - x);
					return rightDistance ? it.getX() : prev.getX();
				}
			}

			prev = it;
		}

		return it == null ? 0 : it.getX();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Nothing is drawn over the chart until the tooltip is on and at least one of the three
		// texts is non-blank.
		if (!showTooltip)
			return;
		if (StringUtil.isBlank(topText) && StringUtil.isBlank(middleText) && StringUtil.isBlank(bottomText))
			return;

		Rect bounds = plotArea.getArea();

		Axis2 axis = mainSeries.getPrimaryAxis().getScale();
		// normalize maps selectedX to a 0..1 fraction of the axis. For example, 0.25 on an 800 px
		// plot starting at 40 gives 240.
		int pointX = (int) ((double) bounds.left + axis.normalize(selectedX)
				* (double) bounds.width());

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		// Each text is measured at the size it will be drawn with. A blank text keeps an empty
		// rect and adds no width or height.
		Rect textTitleSize = new Rect();
		if (!StringUtil.isBlank(topText)) {
	        paint.setTextSize(titleTextSize); 
			paint.getTextBounds(topText, 0, topText.length(), textTitleSize);
		}
		
		
		Rect textSubSize = new Rect();
		if (!StringUtil.isBlank(middleText)) {
			paint.setTextSize(subTextSize);
			paint.getTextBounds(middleText, 0, middleText.length(), textSubSize);
		}
		
		Rect textSplitSize = new Rect();
		if (!StringUtil.isBlank(bottomText)) {
	        paint.setTextSize(titleTextSize); 
			paint.getTextBounds(bottomText, 0, bottomText.length(), textSplitSize);
		}
		
		int cennterWidth = 0;
		 if (textSplitSize.width() > cennterWidth)  
			 cennterWidth = textSplitSize.width();
		 
		 if (textSubSize.width() > cennterWidth)  
			 cennterWidth = textSubSize.width();
		 
		 if (textTitleSize.width() > cennterWidth)  
			 cennterWidth = textTitleSize.width();
		 
		 // Tool tip rect size calculation
		 float bubbleWidth = cennterWidth + horizontalPadding * 2;
		
		// Two line spacings are always added, even when one of the texts is blank.
		float bubbleHeight = textTitleSize.height() 
				+ textSubSize.height() 
				+ textSplitSize.height()
				+ lineSpacing * 2 
				+ verticalPadding * 2;
		// Corner radius is a tenth of the bubble height, and the stem below is a fifth of that,
		// one fiftieth of the height.
		float radius = bubbleHeight / 10;

		// Tool tip background color
		paint.setColor(Color.argb(143, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);

		// Tool tip rect positioning
		int x = pointX;
		
		// Keeps the bubble inside the plot area. With bounds 0..1000 and a 200 px bubble, a point
		// at 950 moves the bubble centre to 900, spanning 800..1000.
		if (x + bubbleWidth / 2 > bounds.right)
			x = (int) (bounds.right - bubbleWidth / 2);
		else if (x - bubbleWidth / 2 < bounds.left)
			x = (int) (bounds.left + bubbleWidth / 2);

		bubbleRect.left = x - bubbleWidth / 2;
		bubbleRect.top = bounds.top;
		bubbleRect.right = bubbleRect.left + bubbleWidth;
		bubbleRect.bottom = bubbleRect.top + bubbleHeight;

		canvas.drawRoundRect(bubbleRect, radius, radius, paint);

		// Stem rect positioning
		if (pointX < bounds.left) {
			pointX = bounds.left;
		} else if (pointX > bounds.right) {
			pointX = bounds.right;
		}

		float stemWidth = radius / 5;
		stemRect.left = pointX - stemWidth / 2;
		stemRect.top = bubbleRect.bottom;
		stemRect.right = stemRect.left + stemWidth;
		stemRect.bottom = bounds.bottom;
		canvas.drawRect(stemRect, paint);

		// Text positioning
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.rgb(255, 255, 255));
		
		float top = bubbleRect.top + verticalPadding ;
		// Lines are left-aligned at the left edge of the widest text, which is centred in the
		// bubble around x.
		float left = x - cennterWidth / 2;
		float baseline = 0;
		if (!StringUtil.isBlank(topText)) {
			paint.setTextSize(titleTextSize); 
			baseline = top + textTitleSize.height();
			
			canvas.drawText(topText, left, baseline , paint);
		}
		
		if (!StringUtil.isBlank(middleText)) {
			
			paint.setTextSize(subTextSize); 
			// Each later line moves down from the previous baseline by the line spacing plus its
			// own height.
			baseline += lineSpacing + textSubSize.height();
			
			canvas.drawText(middleText, left, baseline , paint);
		}
		
		
		if (!StringUtil.isBlank(bottomText)) {
	        paint.setTextSize(titleTextSize); 
			baseline += lineSpacing + textSplitSize.height();
			
			canvas.drawText(bottomText, left, baseline, paint);
		}
	}

	
/**
 * Must run before setTodayDate or draw, which dereference xAxis, plotArea and mainSeries set here.
 */
public void initAxes() {
		
		plotArea = (Chart)getAreas().get(0);
		
		// Retrieve list of series
		seriesList = getSeries();
		mainSeries = seriesList.get(seriesList.size() - 1);
		
		
		// Set axes range and text style
		xAxis = plotArea.getPrimaryAxis();
		xAxis.setLine(0.0F, 0);
		TextPaint textPaint = xAxis.getLabelPaint();
		// Padding is the configured size minus the paint's current size, read before the new size
		// is applied below.
		xAxis.setLabelPadding((int) (axisTextSize - textPaint.getTextSize()));
		textPaint.setColor(Color.rgb(113, 112, 112));
		textPaint.setTextSize(axisTextSize);

		plotArea.getSecondaryAxis().setLine(0.0F, 0);
		textPaint = plotArea.getSecondaryAxis().getLabelPaint();
		textPaint.setColor(Color.rgb(113, 112, 112));
		textPaint.setTextSize(secondaryAxisTextSize);
	}
    
    private Date todayDate; 
	/**
	 * Each call appends three labels, at 01:00, 12:00 and 23:00 of the given date. Labels from
	 * earlier calls are not removed.
	 */
	public void setTodayDate(Date date) {
		
	       this.todayDate = date;
	    
		// 设置X坐标的标签
	        ab<m> labels = xAxis.getCustomLabels();
	        
	        Calendar ca = Calendar.getInstance();
	        ca.setTime(date);
	        
	        // The minute is set once and stays 0 for the later labels, which change only the hour.
	        ca.set(Calendar.HOUR_OF_DAY, 1);
            ca.set(Calendar.MINUTE, 0);
            labels.add(new m("01:00", ca));
            ca.set(Calendar.HOUR_OF_DAY, 12);
	        labels.add(new m("12:00", ca));
            ca.set(Calendar.HOUR_OF_DAY, 23);
            labels.add(new m("23:00", ca));
	}
	
	/**
	 * Matches by exact x equality, so a point is found only when selectedX holds some point's x,
	 * such as a value returned by nearestX. Otherwise the result is null.
	 */
	final DataPoint getSelectPoint() {
		
		for (DataPoint item : mainSeries.getPointList()) {

			double x = item.getX();
			item.getValue(0);

			if (selectedX == x) {
				return item;
			}
			
		}
		return null;
	}

	
}
