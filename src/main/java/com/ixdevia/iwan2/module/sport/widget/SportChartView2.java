/*
 * Chart view for a step series that draws a two-line tooltip bubble with a stem at the selected x
 * and reports the visible x range to a ChartSelectListener. Each draw pass first sums the step
 * values inside the visible range and passes the sum and count to the listener, then draws the
 * tooltip if one is shown. initAxes must run once the chart's areas and series exist, because it
 * picks the plot area and takes the last series as the main series for drawing and lookups. The
 * attribute constructor reads text sizes and a chart mode and installs a tap listener.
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
import com.soldario.aiCharts.layout.NamedList;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.Axis;
import com.soldario.aiCharts.layout.n;
import com.soldario.aiCharts.layout.ValueType;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.DisplayUtil;
import dolphin.tools.util.StringUtil;

public class SportChartView2 extends ChartView {
	private NamedList<Series> seriesList;
	Series mainSeries;
	Chart plotArea;

	/**
	 * X value the tooltip points at, in the axis's data units. It is set from outside the class
	 * and read by draw.
	 */
	double selectedX;
	boolean showTooltip = false;
	private RectF bubbleRect = new RectF();
	private RectF stemRect = new RectF();
	
	String topText, middleText;
	private String extraText;

	/**
	 * Read from the chartMode attribute and 0 when the attribute is absent. draw does not read it.
	 */
	int chartMode;
	
	/**
	 * Built from code, the view keeps axis text sizes and chart mode at 0 and gets no gesture
	 * detector.
	 */
	public SportChartView2(Context context) {
		super(context);
		initDimens(context);
	}

	public SportChartView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initDimens(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Charts);
		try {
			// Defaults are 11dp for x-axis labels and 9dp for the secondary axis. The typed array
			// is recycled even if reading fails.
			int defaultTextSize = DisplayUtil.dpToPx(getContext(), 11.0F);
			axisTextSize = a.getDimensionPixelSize(
					R.styleable.Charts_axisTextSize, defaultTextSize);

			defaultTextSize = DisplayUtil.dpToPx(getContext(), 9.0F);
			secondaryAxisTextSize = a.getDimensionPixelSize(
					R.styleable.Charts_secondaryAxisTextSize, defaultTextSize);
			
			chartMode = a.getInt(R.styleable.Charts_chartMode, 0);
		} finally {
			a.recycle();
		}

		setGestureDetector(new SportChart2TapListener(this, this));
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

	/**
	 * Matches by exact x only and returns null when selectedX is not some point's x.
	 */
	private DataPoint getSelectPoint() {
		for (DataPoint item : mainSeries.getPointList()) {

			double x = item.getX();

			if (selectedX == x)
				return item;
		}
		return null;
	}
	 // point of the series closest to the given x
	 final DataPoint findPoint(Series series, double selectedX) {
			// Uses the same nearest rule as nearestX but returns the point and works on any
			// series. Ties go to the left point, an x past the end gives the last point, and an
			// empty series gives null. With points at 0 and 900000, an x of 600000 yields the
			// point at 900000.
			DataPoint p = null, prev = null;
			for (DataPoint item : series.getPointList()) {
				p = item;

				final double x = item.getX();
				if (selectedX == x) {
					break;
				}

				if (selectedX < p.getX()) {
					if (prev != null) {
						boolean rightDistance = (selectedX - prev.getX()) > (p
								.getX() - selectedX);
						if (!rightDistance) {
							p = prev;
						}
					}
					break;
				}

				prev = p;

			}
			return p;
		}
	// x of the main series point closest to the given x
	double nearestX(double x) {
		// Assumes points are sorted by ascending x. An exact hit returns that x and an x before
		// the first point returns the first. Otherwise the closer neighbour wins, with ties going
		// left; past the end gives the last x, and an empty series gives 0.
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
		// Runs on every draw, so the listener receives the visible total even while no tooltip is
		// shown.
		notifyVisibleRange();
		
		if (!showTooltip)
			return;
		if (StringUtil.isBlank(topText) && StringUtil.isBlank(middleText) && StringUtil.isBlank(extraText))
			return;

		Rect bounds = plotArea.getArea();

		Axis2 axis = mainSeries.getPrimaryAxis().getScale();
		// Neither the bubble nor the stem is clamped to the plot area here, so near an edge the
		// bubble can reach beyond it.
		int pointX = (int) ((double) bounds.left + axis.normalize(selectedX)
				* (double) bounds.width());

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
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
        
        int cennterWidth = 0;
		 if (textSubSize.width() > cennterWidth)  
			 cennterWidth = textSubSize.width();
		 
		 if (textTitleSize.width() > cennterWidth)  
			 cennterWidth = textTitleSize.width();
		
		// Tool tip rect size calculation
		float bubbleWidth = cennterWidth + horizontalPadding * 2;
		// One line spacing separates the two lines, and a blank text contributes zero height.
		float bubbleHeight = textTitleSize.height() + textSubSize.height()
				+ lineSpacing + verticalPadding * 2;
		float radius = bubbleHeight / 10;

		// Tool tip background color
		paint.setColor(Color.argb(143, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);

		// Tool tip rect positioning
		int x = pointX;

		bubbleRect.left = x - bubbleWidth / 2;
		bubbleRect.top = bounds.top;
		bubbleRect.right = bubbleRect.left + bubbleWidth;
		bubbleRect.bottom = bubbleRect.top + bubbleHeight;

		canvas.drawRoundRect(bubbleRect, radius, radius, paint);

		// Stem rect positioning
		float stemWidth = radius / 5;
		stemRect.left = pointX - stemWidth / 2;
		stemRect.top = bubbleRect.bottom;
		stemRect.right = stemRect.left + stemWidth;
		stemRect.bottom = bounds.bottom;
		canvas.drawRect(stemRect, paint);

		// Text positioning
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.rgb(255, 255, 255));
		
        float top = bubbleRect.top + verticalPadding;
		float left = x;
		// Baselines stack downward. The first sits its own height below the top padding, and the
		// second adds the line spacing plus its height.
		float baseline = top;
		if (!StringUtil.isBlank(topText)) {
			paint.setTextSize(titleTextSize); 
			baseline = top + textTitleSize.height();
			
			canvas.drawText(topText, left, baseline , paint);
		}
		
        if (!StringUtil.isBlank(middleText)) {
			paint.setTextSize(subTextSize); 
			baseline += lineSpacing + textSubSize.height();
			
			
			canvas.drawText(middleText, left, baseline , paint);
		}
		
	}
	
	/**
	 * Must run before draw, which dereferences the plotArea and mainSeries set here.
	 */
	public void initAxes() {
		
		plotArea = (Chart)getAreas().get(0);

		// Retrieve list of series
		seriesList = getSeries();
		mainSeries = seriesList.get(seriesList.size() - 1);

		// Set axes visibility and style
		Axis xAxis = plotArea.getPrimaryAxis();
		// Overlapping x labels are hidden, and the axis treats its values as dates.
		xAxis.setLabelOverlap(n.Hide);
		
		xAxis.setValueType(ValueType.Date);
		xAxis.setLine(0.0F, 0);
		TextPaint textPaint = xAxis.getLabelPaint();
		// Padding is the configured size minus the paint's current size, read before the new size
		// is set.
		xAxis.setLabelPadding((int) (axisTextSize - textPaint.getTextSize()));
		textPaint.setColor(Color.rgb(113, 112, 112));
		textPaint.setTextSize(axisTextSize);

		Axis yAxis = plotArea.getSecondaryAxis();
		
		yAxis.setLine(0.0F, 0);
		textPaint = yAxis.getLabelPaint();
		textPaint.setColor(Color.rgb(113, 112, 112));
		textPaint.setTextSize(secondaryAxisTextSize);
	}
    /**
     * 数据可视区域的起始X坐标、末尾X坐标、Y坐标数据总和、总点数
     */
    private ChartSelectListener rangeListener;
	/**
	 * Sums the points whose x lies in the visible range, ends included. Points whose tag is a
	 * Boolean false are left out; any other value, null included, is counted. Nothing is computed
	 * without a listener.
	 */
	private void notifyVisibleRange(){
		double value = 0;
		if(rangeListener != null){
			// 起始X坐标
			double start = mainSeries.getPrimaryAxis().getScale().denormalize(0.0);
			// 末尾X坐标
			double end = mainSeries.getPrimaryAxis().getScale().denormalize(1.0);
			
			int count = 0;
			// Y坐标数据总和
			for(DataPoint item : mainSeries.getPointList()) {
				 // Both ends are inclusive, so a window from 08:00 to 09:00 over 15-minute points
				 // counts five points, 08:00 through 09:00.
				 if(item.getX() >= start && item.getX() <= end 
						 && (!(item.getTag() instanceof Boolean) || (Boolean)item.getTag())) {

					count++;
					value += item.getValue(0);
				}
			}
			rangeListener.onPointSelected(start, end, value, count);
		}
	}
	

	/**
	 * Null until initAxes has run.
	 */
	public Series getMainSeries() {
		return mainSeries;
	}

	
	/**
	 * Replaces any earlier listener. Passing null stops the range computation.
	 */
	public void setCameraListener(ChartSelectListener listener){
		this.rangeListener = listener;
	}
}
