/*
 * Chart view that adds a touch readout to the sleep chart. While a finger is down or moving,
 * onTouchEvent turns its x position into an axis value and finds which sleep-level series is
 * non-zero there. It also works out that run's start and end and the heart rate at that time. It
 * then stores the texts and invalidates; draw shows them in a translucent rounded bubble at the
 * top of the sleep area, with a cursor line below it. bindSeries must run before any touch or draw
 * with touching set, because both read sleepArea and the series fields found by the names
 * "shallow", "deep", "dream", "wakeup" and "heartrate".
 */
package com.ixdevia.iwan2.module.sleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixdevia.iwan2.R;
import com.soldario.aiCharts.ChartView;
import com.soldario.aiCharts.layout.NamedList;
import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Series;
import com.soldario.aiCharts.layout.Axis2;
import com.ixdevia.iwan2.util.CalendarUtil;

import dolphin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SleepChartView1 extends ChartView {

	/**
	 * Bubble sizes in pixels, loaded from dimension resources by both constructors.
	 */
	private float titleTextSize;
	private float subtitleTextSize;
	private float bubblePaddingHorizontal;
	private float bubblePaddingTop;
	private float bubbleLineSpacing;

	public Series shallowSeries;
	public Series deepSeries;
	public Series dreamSeries;
	public Series wakeupSeries;
	public Series heartRateSeries;

	/**
	 * First chart area; its pixel rectangle maps touches to axis values and places the bubble.
	 */
	public com.soldario.aiCharts.layout.Chart sleepArea;

	/**
	 * Set on down or move and cleared on up; draw paints the bubble only while it is true. Cancel
	 * goes to the default branch and leaves it unchanged.
	 */
	private boolean touching = false;
	private String timeText;
	private String durationText;
	private String scoreText;

	/**
	 * Touched position in X-axis units, the same units as the point times.
	 */
	private double touchValue;

	private RectF bubbleRect = new RectF();
	private RectF cursorRect = new RectF();
	private NamedList<Series> seriesCollection;

	public SleepChartView1(Context context) {
		super(context);
		initDimensions(context);
	}

	public SleepChartView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions(context);
	}

	private void initDimensions(Context context) {
		titleTextSize = context.getResources().getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size1);
		subtitleTextSize = context.getResources().getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_size2);
		bubblePaddingTop = context.getResources().getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_vertical);
		bubblePaddingHorizontal = context.getResources().getDimension(R.dimen.sleep_statistics_day_chart_dialog_pad_horizon);
		bubbleLineSpacing = context.getResources().getDimension(R.dimen.sleep_statistics_day_chart_dialog_text_rowledge);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (touching) {
			Rect r = sleepArea.getArea();
			Axis2 xAxis = heartRateSeries.getPrimaryAxis().getScale();
			// Uses normalize on touchValue, matching the x/width fraction that onTouchEvent passed
			// to denormalize, so the pixel x comes back near the touch.
			int x = (int) (r.left + r.width() * xAxis.normalize(touchValue));

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// A blank text is not measured, so its empty Rect adds zero width and height to the
			// bubble.
			Rect timeRect = new Rect();
			if (!StringUtil.isBlank(timeText)) {
				paint.setTextSize(titleTextSize);
				paint.getTextBounds(timeText, 0, timeText.length(), timeRect);
			}
			Rect durationRect = new Rect();
			if (!StringUtil.isBlank(durationText)) {
				paint.setTextSize(subtitleTextSize);
				paint.getTextBounds(durationText, 0, durationText.length(), durationRect);
			}
			Rect scoreRect = new Rect();
			if (!StringUtil.isBlank(scoreText)) {
				paint.setTextSize(titleTextSize);
				paint.getTextBounds(scoreText, 0, scoreText.length(), scoreRect);
			}
			int maxTextWidth = scoreRect.width() < durationRect.width() ? durationRect.width() : scoreRect.width();
			maxTextWidth = maxTextWidth < timeRect.width() ? timeRect.width() : maxTextWidth;

			// Example: widest text 100, horizontal padding 10 gives width 120; heights 20+16+20,
			// spacing 4 and top padding 6 give height 56+8+12 = 76 and corner radius 7.6. The
			// spacing is counted twice even when a text is blank.
			float bubbleWidth = maxTextWidth + 2 * bubblePaddingHorizontal;
			float bubbleHeight = timeRect.height() + durationRect.height() + scoreRect.height() + bubbleLineSpacing * 2 + bubblePaddingTop * 2;
			float bubbleCorner = bubbleHeight / 10;
			int tempX = x;

			// The same translucent black paint fills both the bubble and the cursor line.
			paint.setColor(Color.argb(0X8F, 0X00, 0X00, 0X00));
			paint.setStyle(Paint.Style.FILL);

			// keep the bubble inside the chart area
			if (tempX - bubbleCorner + bubbleWidth / 2 > r.right) {
				// The center is pulled in by half the width less the corner, so the bubble may
				// overhang the area by up to bubbleCorner. With r.right 500, width 120 and corner
				// 12, the center becomes 452 and the bubble spans 392 to 512.
				tempX = (int) (r.right - bubbleWidth / 2 + bubbleCorner);
			} else if (tempX + bubbleCorner - bubbleWidth / 2 < r.left) {
				tempX = (int) (r.left + bubbleWidth / 2 - bubbleCorner);
			} else {
				tempX = x;
			}
			bubbleRect.left = (float) (tempX -  bubbleWidth/2 );
			bubbleRect.top = r.top ;
			bubbleRect.right = bubbleRect.left + bubbleWidth  ;
			bubbleRect.bottom = bubbleRect.top + bubbleHeight ;
			canvas.drawRoundRect(bubbleRect, bubbleCorner, bubbleCorner, paint);

			// The cursor stays at the touched x, clamped to the area, even when the bubble was
			// shifted.
			float lineX = x;
			if (x < r.left) {
				lineX = r.left;
			} else if (x > r.right) {
				lineX = r.right;
			}
			// The line is a fifth of the corner radius wide and runs from the bubble's bottom to
			// the area's bottom.
			float lineWidth = bubbleCorner / 5;
			cursorRect.left =(float)(lineX -  lineWidth /2);
			cursorRect.top = bubbleRect.bottom  ;
			cursorRect.right = cursorRect.left + lineWidth ;
			cursorRect.bottom = r.bottom ;
			canvas.drawRect(cursorRect, paint);

			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
			// maxTextWidth / 2 is integer division; the text block is left-aligned and centered on
			// the bubble.
			float textX = (float) (tempX - maxTextWidth / 2);
			float textY = bubbleRect.top + bubblePaddingTop;
			if (!StringUtil.isBlank(timeText)) {
				paint.setTextSize(titleTextSize);
				// drawText takes a baseline, so each line advances textY by its own height plus
				// the spacing.
				textY += timeRect.height();
				canvas.drawText(timeText, textX, textY, paint);
			}
			if (!StringUtil.isBlank(durationText)) {
				paint.setTextSize(subtitleTextSize);
				textY += durationRect.height() + bubbleLineSpacing;
				canvas.drawText(durationText, textX, textY, paint);
			}
			if (!StringUtil.isBlank(scoreText)) {
				paint.setTextSize(titleTextSize);
				textY += scoreRect.height() + bubbleLineSpacing;
				canvas.drawText(scoreText, textX, textY, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean canHandle = true;
		switch (event.getAction()) {
		// Down and move are handled the same way: the readout follows the finger.
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			touching = true;
			Rect r = sleepArea.getArea();
			// Example: area left 40 and width 400, a touch at 240 gives fraction 0.5, which the
			// axis scale turns into X units.
			float x = event.getX() - r.left;
			double value = x / r.width();

			Axis2 xAxis = heartRateSeries.getPrimaryAxis().getScale();

			touchValue = xAxis.denormalize(value); // convert into X units

			Series checkSeries = null;
			String sleepLevel = null;
			// Series are tried in the order shallow, deep, dream, wakeup, and the first with a
			// value above zero wins. The pages write only one non-zero level per minute.
			if (valueAt(shallowSeries, touchValue) > 0) {
				checkSeries = shallowSeries;
				sleepLevel = getContext().getString(R.string.SleepLight);
			} else if (valueAt(deepSeries, touchValue) > 0) {
				checkSeries = deepSeries;
				sleepLevel = getContext().getString(R.string.SleepDeep);
			} else if (valueAt(dreamSeries, touchValue) > 0) {
				checkSeries = dreamSeries;
				sleepLevel = getContext().getString(R.string.SleepDream);
			} else if (valueAt(wakeupSeries, touchValue) > 0) {
				checkSeries = wakeupSeries;
				sleepLevel = getContext().getString(R.string.SleepWake);
			}
			// With no level at the touch, the time line is blank and the tips_3 string is shown.
			if (checkSeries == null) {
				timeText = "";
				durationText = getContext().getString(R.string.tips_3);
			} else {
				double[] duration = getSegmentBounds(checkSeries, touchValue);
				Date start = new Date((long) duration[0]);
				Date end = new Date((long) duration[1]);
				SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm");
				timeText = dateformat1.format(start) + "~" + dateformat1.format(end);
				// The duration is whole minutes between the run bounds; a run from 22:00 to 22:30
				// passes 30 to formatMinutes.
				durationText = sleepLevel + ":" + CalendarUtil.formatMinutes((int) ((end.getTime() - start.getTime()) / (1000 * 60)));
			}
			DataPoint point = findNearestPoint(heartRateSeries, touchValue);
			// If the nearest heart-rate point's value is exactly 0xFE, tips_2 is shown instead of
			// a rate.
			if (point != null && point.getValue(0) == 0xFE) {
				scoreText = getContext().getString(R.string.tips_2);
			} else {
				// The rate is interpolated and formatted with at least two digits and no fraction,
				// so 72.6 gives "73" and 7 gives "07".
				scoreText = getContext().getString(R.string.SleepHeart) + ":" + timeFormat.format(interpolateValue(heartRateSeries, touchValue)) + getContext().getString(R.string.SleepHeartUnit);
			}
			invalidate();
			// Stops the parent from taking over the gesture while dragging; released again on up.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			// Every other action, cancel included, goes to the base class.
			canHandle = super.onTouchEvent(event);
			break;
		}
		return canHandle;
	}

	/**
	 * Two-digit format used for the heart-rate value.
	 */
	private DecimalFormat timeFormat = new DecimalFormat("00");

	/**
	 * Must be called after the chart has its areas and series, and before touches or draws that
	 * use these fields.
	 */
	public void bindSeries() {
		sleepArea = (com.soldario.aiCharts.layout.Chart) this.getAreas().get(0);
		this.seriesCollection = getSeries();
		shallowSeries = seriesCollection.findByName("shallow");
		deepSeries = seriesCollection.findByName("deep");
		dreamSeries = seriesCollection.findByName("dream");
		wakeupSeries = seriesCollection.findByName("wakeup");
		heartRateSeries = seriesCollection.findByName("heartrate");
	}

	/**
	 * find point on specified series which time is nearest to specified value
	 */
	private DataPoint findNearestPoint(Series s, double x) {
		// Assumes points in ascending x and stops at the first point at or after x, then keeps the
		// closer of it and the previous point; a tie keeps the previous one. With points at 0 and
		// 60000 and x = 30000, the point at 0 is returned. Past the last point it returns the last
		// point; an empty series gives null.
		double xt;
		DataPoint p = null, prevP = null;
		Iterator<DataPoint> it = s.getPointList().iterator();
		while (it.hasNext()) {
			p = it.next();
			xt = p.getX();
			if (x == xt) {
				prevP = p;
				break;
			} else if (x < xt) {
				if (prevP != null) {
					if (x - prevP.getX() > p.getX() - x) {
						prevP = p;
					}
				} else {
					prevP = p;
				}
				break;
			}
			prevP = p;
		}
		return prevP;
	}

	/**
	 * calculate or interpolate a value of specified double x of the time on
	 * specified series
	 */
	private double interpolateValue(Series s, double x) {
		// Interpolates linearly between the points around x. Before the first point it returns the
		// first value, after the last point the last value, and an empty series gives 0. Example:
		// (0, 60) and (60000, 80) at x = 15000 give 20 × 15000 / 60000 + 60 = 65.
		double xt;
		double prevPoint = 0;
		DataPoint p = null, prevP = null;
		Iterator<DataPoint> it = s.getPointList().iterator();
		while (it.hasNext()) {
			p = it.next();
			xt = p.getX();
			if (x == xt) {
				prevPoint = p.getValue(0);
				break;
			} else if (x < xt) {
				if (prevP != null) {
					xt = prevP.getX();
					prevPoint = (p.getValue(0) - prevP.getValue(0)) * (x - xt) / (p.getX() - xt) + prevP.getValue(0);
				} else {
					prevPoint = p.getValue(0);
				}
				break;
			}
			prevPoint = p.getValue(0);
			prevP = p;
		}
		if (p == null) {
			prevPoint = 0;
		}
		return prevPoint;
	}

	/**
	 * value of the step on specified series that covers the time x
	 */
	private double valueAt(Series s, double x) {
		// Step lookup: it returns the value of the last point at or before x, or the first point's
		// value when x is before all points, and 0 for an empty series. With deep points at 22:00
		// = 1 and 22:01 = 0, a touch at 22:00:30 gives 1.
		double xt;
		double prevPoint = 0;
		DataPoint prevP = null, p = null;
		Iterator<DataPoint> it = s.getPointList().iterator();
		while (it.hasNext()) {
			p = it.next();
			xt = p.getX();
			if (x == xt) {
				prevPoint = p.getValue(0);
				break;
			} else if (x < xt) {
				if (prevP == null) {
					prevPoint = p.getValue(0);
				} else {
					prevPoint = prevP.getValue(0);
				}
				break;
			}
			prevPoint = p.getValue(0);
			prevP = p;
		}
		if (p == null) {
			prevPoint = 0;
		}
		return prevPoint;
	}

	/**
	 * start and end time of the non-zero run of points around the specified value
	 */
	private double[] getSegmentBounds(Series s, double value) {
		// Both bounds stay 0 when the series is null, or when no non-zero point is found next to
		// the center.
		double[] duration = new double[2];
		if (s != null) {
			double xt;
			List<DataPoint> points = s.getPoints();
			int idx;
			DataPoint p = null, prevP = null, centerPoint = null;
			Iterator<DataPoint> it = s.getPointList().iterator();
			while (it.hasNext()) {
				p = it.next();
				xt = p.getX();
				if (value == xt) {
					centerPoint = p;
					break;
				} else if (value < xt) {
					if (prevP == null) {
						centerPoint = p;
					}
					break;
				}
				prevP = p;
			}
			// Between two points the later one becomes the center, and past the end the last point
			// does.
			centerPoint = (centerPoint == null ? p : centerPoint);

			idx = points.indexOf(centerPoint);

			// A zero center right after a run steps back into it. Example: a run from 22:00 to
			// 22:29 with 22:30 at zero, touched at 22:29:30, moves from 22:30 to 22:29.
			if (centerPoint.getValue(0) == 0 && idx > 0) {
				--idx;
			}
			// Walks back over contiguous non-zero points; the earliest one's time becomes the
			// start.
			for (int i = idx; i > -1; --i) {
				p = points.get(i);
				if (p.getValue(0) == 0) {
					break;
				} else {
					duration[0] = p.getX();
				}
			}
			// Walks forward over the same run to find its last non-zero point.
			for (int i = idx; i < points.size(); ++i) {
				p = points.get(i);
				if (p.getValue(0) == 0) {
					break;
				} else {
					// End is the last non-zero point plus p.getTag() minutes, and p.getTag() must be an
					// Integer. A run from 22:00 to 22:29 with 1 gives 22:30.
					duration[1] = p.getX() + 60 * 1000 * (Integer) p.getTag();
				}
			}
		}
		return duration;
	}
}
