/*
 * Draws a chart with a date primary axis whose entries are built by this class's own a method: 30
 * consecutive days from the scale's minimum. Each draw reports the visible x range, the count of
 * points inside it and the sum of their values to an optional listener. setupAxes must run first,
 * picking the first area and last series. SleepChartView3Gesture writes the selection fields after
 * a tap, and draw then overlays a three-row tooltip with a line down to the point.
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
import com.soldario.aiCharts.layout.m;
import com.soldario.aiCharts.layout.n;
import com.soldario.aiCharts.layout.p;
import com.soldario.aiCharts.layout.ValueType;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.R;

import dolphin.tools.util.DensityUtil;
import dolphin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SleepChartView3 extends ChartView implements p {
	/**
	 * Set in setupAxes; draw and the tap handler read its pixel rectangle.
	 */
	com.soldario.aiCharts.layout.Chart area;
	/**
	 * Last series from getSeries(), chosen in setupAxes and used for sums, taps and tooltip
	 * placement.
	 */
	Series mainSeries;
	private NamedList<Series> series;
	private RectF tooltipRect = new RectF();
	private RectF tooltipLine = new RectF();
	private DecimalFormat timeFormat = new DecimalFormat("00");
	/**
	 * The leading space separates the day number from a month prefix added in a().
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat(" d");
	private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

	/**
	 * Shared Calendar in the default time zone; a() resets it with setTimeInMillis on each call
	 * before stepping it forward.
	 */
	private Calendar calendar;
	private float titleTextSize;
	private float subtitleTextSize;
	private float verticalPadding;
	private float horizontalPadding;
	private float itemSpacing;

	private ChartView3RangeListener rangeListener;

	private float xAxisTextSize;
	private float yAxisTextSize;

	/**
	 * Package-private so SleepChartView3Gesture can set them; draw only reads them.
	 */
	boolean hasSelection = false;
	double selectedTime;
	String titleText;
	String subtitleText;
	String timeText;

	/**
	 * This constructor sets no gesture detector and leaves both axis text sizes at 0.
	 */
	public SleepChartView3(Context context) {
		super(context);
		calendar = Calendar.getInstance();

		loadDimensions(context);
	}

	public SleepChartView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		calendar = Calendar.getInstance();
		loadDimensions(context);

		// Indices 0 and 1 give x and y label sizes in pixels, with 11dp and 9dp defaults.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Charts);
		try {
			this.xAxisTextSize = a.getDimensionPixelSize(0,
					DensityUtil.dip2px(getContext(), 11.0f));
			this.yAxisTextSize = a.getDimensionPixelSize(1,
					DensityUtil.dip2px(getContext(), 9.0f));
		} finally {
			a.recycle();
		}
		// Passes this view as both the typed target for selection fields and the ChartView for the
		// superclass.
		setGestureDetector(new SleepChartView3Gesture(this, this));
	}

	private void loadDimensions(final Context context) {
		final Resources res = context.getResources();

		this.titleTextSize = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size1);
		this.subtitleTextSize = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size2);
		this.verticalPadding = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_vertical);
		this.horizontalPadding = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_horizon);
		this.itemSpacing = res.getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_rowledge);
	}

	/**
	 * Points with point.getX() in [left, right], both ends inclusive, are counted and their
	 * point.getValue(0) summed. A Boolean false payload is skipped; a null or any other payload is
	 * counted.
	 */
	private void notifyRangeChanged() {
		if (rangeListener != null) {
			// Normalized ends 0 and 1 of the primary axis scale map back to the axis values
			// reported as left and right.
			double left = mainSeries.getPrimaryAxis().getScale()
					.denormalize(0);
			double right = mainSeries.getPrimaryAxis().getScale()
					.denormalize(1);
			int count = 0;
			double amount = 0;
			Iterable<DataPoint> dataPoints = mainSeries.getPointList();
			for (DataPoint point : dataPoints) {
				if (point.getX() >= left
						&& point.getX() <= right) {
					Object obj = point.getTag();
					if (obj instanceof Boolean && !((Boolean) obj).booleanValue()) {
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
	 * Replaces any previous listener; null stops the callbacks.
	 */
	public void setCameraListener(ChartView3RangeListener listener) {
		rangeListener = listener;
	}

	@Override
	public void draw(Canvas canvas) {
		// Chart first, then the tooltip on top of it.
		super.draw(canvas);

		// Runs on every redraw, before the selection check.
		notifyRangeChanged();

		if (!hasSelection)
			return;

		Rect areaRect = area.getArea();

		Axis2 yAxis = mainSeries.getPrimaryAxis().getScale();
		int x = (int) (areaRect.left + areaRect.width()
				* yAxis.normalize(selectedTime));

		Paint p = new Paint();
		p.setAntiAlias(true);

		float contentHeight = 0;
		Rect rtTitle = new Rect();
		;
		// Blank texts keep a zero-size Rect, so they add no width or height.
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
			p.setTextSize(titleTextSize);
			p.getTextBounds(this.timeText, 0, this.timeText.length(), rtTime);
		}

		// Width is the widest of the three rows plus horizontalPadding on both sides.
		float contentWidth = rtTime.width();

		if (contentWidth < rtSubTitle.width()) {
			contentWidth = rtSubTitle.width();
		}

		if (contentWidth < rtTitle.width()) {
			contentWidth = rtTitle.width();
		}

		contentWidth += 2 * horizontalPadding;
		// Two itemSpacing gaps and two verticalPadding margins are always added; rows 30, 20 and
		// 30 px with spacing 8 and padding 10 give 116, radius 11.6.
		contentHeight = rtTitle.height() + rtSubTitle.height() + rtTime.height()
				+ 2 * itemSpacing + 2 * verticalPadding;

		float radius = contentHeight / 10;

		p.setColor(Color.argb(143, 0, 0, 0));
		p.setStyle(Paint.Style.FILL);
		// Box centred on x with its top at the area's top; the line below is radius/5 wide and
		// reaches the area's bottom.
		this.tooltipRect.left = x - contentWidth / 2;
		this.tooltipRect.top = areaRect.top;
		this.tooltipRect.right = this.tooltipRect.left + contentWidth;
		this.tooltipRect.bottom = this.tooltipRect.top + contentHeight;
		canvas.drawRoundRect(this.tooltipRect, radius, radius, p);

		float tooltipWidth = radius / 5;
		this.tooltipLine.left = x - tooltipWidth / 2;
		this.tooltipLine.top = tooltipRect.bottom;
		this.tooltipLine.right = this.tooltipLine.left + tooltipWidth;
		this.tooltipLine.bottom = areaRect.bottom;

		canvas.drawRect(this.tooltipLine, p);

		float textY = 0;
		// Centre alignment puts x at each row's middle; y values are baselines, each row moving
		// down by its height plus itemSpacing.
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
		if (!StringUtil.isBlank(this.titleText)) {
			p.setTextSize(titleTextSize);
			textY = this.tooltipRect.top + verticalPadding + rtTitle.height();
			canvas.drawText(titleText, x, textY, p);
		}

		if (!StringUtil.isBlank(this.subtitleText)) {
			p.setTextSize(subtitleTextSize);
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
	public void setupAxes() {
		// Must be called once areas and series exist, before draw or any tap.
		area = (com.soldario.aiCharts.layout.Chart) getAreas().get(0);
		// Series
		series = getSeries();
		mainSeries = series.get(series.size() - 1);

		com.soldario.aiCharts.layout.Axis xAxis = area.getPrimaryAxis();
		xAxis.setLine(0.0f, 0);
		xAxis.setLabelOverlap(n.Hide);
		// Dates on the primary axis use dd followed by the localized R.string.day text.
		xAxis.setValueType(ValueType.Date);
		xAxis.setLabelFormat(new SimpleDateFormat("dd" + getContext().getString(R.string.day)));
		// Passes this view itself to setLabelProvider; a() below is the override it brings from p.
		xAxis.setLabelProvider(this);
		TextPaint ff = xAxis.getLabelPaint();
		// Computed before setTextSize, so the padding is new size minus old size, cast to int.
		xAxis.setLabelPadding((int) (xAxisTextSize - ff.getTextSize()));
		ff.setColor(Color.rgb(113, 112, 112));
		ff.setTextSize(xAxisTextSize);

		area.getSecondaryAxis().setLine(0.0f, 0);
		TextPaint tp = area.getSecondaryAxis().getLabelPaint();
		tp.setColor(Color.rgb(113, 112, 112));
		tp.setTextSize(yAxisTextSize);

	}

	// 查找离指定时间最近的数据点
	final DataPoint findNearestPoint(Series series, double time) {
		// Needs ascending point.getX() order. Returns an exact match or the nearer neighbour, with
		// ties going to the earlier point. A time outside the data gives the end point; an empty
		// series gives null.
		DataPoint pp = null;
		for (Iterator iterator = series.getPointList().iterator(); iterator.hasNext();) {

			DataPoint p = (DataPoint) iterator.next();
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

	// 生成横轴标签：每天一个，每月1日前加月份
	@Override
	public void a(com.soldario.aiCharts.layout.Axis xAxis, List<m> list) {
		// step is never read. Labels always start at range.getMin(), whatever the range width.
		Axis2 range = xAxis.getScale();
		double step = (range.getMax() - range.getMin()) / 5;

		// The (long) cast drops any fraction of the minimum, which is read as epoch milliseconds.
		calendar.setTimeInMillis((long) range.getMin());

		// Emptied first so the list holds only the 30 entries built here.
		list.clear();

		// Always 30 consecutive days, each entry pairing a string with that day's Date.
		for (int i = 0; i < 30; i++) {
			// MMM's month abbreviation is prefixed only when DAY_OF_MONTH is 1: the 1st gives the
			// abbreviation then " 1", the 15th gives " 15".
			list.add(new m((calendar.get(Calendar.DAY_OF_MONTH) == 1 ? monthFormat
					.format(calendar.getTime()) : "") + dayFormat.format(calendar.getTime()), calendar
					.getTime()));
			// Calendar.add carries over month and year ends.
			calendar.add(Calendar.DATE, 1);
		}
	}

}
