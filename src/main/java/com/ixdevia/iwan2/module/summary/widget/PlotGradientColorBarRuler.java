/*
 * Draws a horizontal ruler: a scaled gradient bitmap fills the lower third, and in the upper two
 * thirds a marker dot with a downward triangle sits at an x position driven by animatedValue,
 * labelled with progress divided by ten. onLayout derives every rectangle, size and the scaled
 * bitmap from the view's dimensions, so it must run before onDraw reads them. setProgress stores
 * the value and posts a delayed message to refreshHandler, whose RulerCallback is constructed with
 * this view.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ixdevia.iwan2.R;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class PlotGradientColorBarRuler extends View {

	private int rulerHeight;
	private int rulerWidth;
	private RectF bounds = new RectF();
	private RectF topRect;
	private RectF gradientRect;

	/**
	 * One sixteenth of topRect's height, the base unit for the marker sizes.
	 */
	private float unit;
	/**
	 * Six units: the dot's radius, the dot centre's offset below topRect.top, and the horizontal
	 * inset where marker travel starts.
	 */
	private float markerInset;
	/**
	 * Three units: half the width and half the height of the triangle below the dot.
	 */
	private float markerRadius;

	private int markerColor = Color.rgb(29, 211, 233);

	private Bitmap gradientBitmap;
	/**
	 * Upper end of the value range, read from attribute index 1 of the ProgressBar styleable with
	 * a default of 100.
	 */
	private int maxValue;

	/**
	 * Sets the marker's x position. Nothing in this class writes it, and it is package-visible.
	 */
	int animatedValue;

	/**
	 * Only feeds the label text, as progress / 10.
	 */
	int progress;

	private final int refreshDelay = 10;

	Handler refreshHandler = new Handler(new RulerCallback(this));

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context.
	 * @param attrs
	 *            Attribute set.
	 */
	public PlotGradientColorBarRuler(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		// The finally block recycles the TypedArray even if reading the attribute throws.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressBar);

		try {
			maxValue = typedArray.getInt(
					1, 100);
		} finally {
			typedArray.recycle();
		}

	}

	/**
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// keep a 5:1 width to height ratio that fits into the view
		if ((getWidth() / 5) > getHeight()) {
			rulerHeight = getHeight();
			rulerWidth = rulerHeight * 5;
		} else {
			rulerWidth = getWidth();
			rulerHeight = rulerWidth / 5;
		}
		int xpad = (getWidth() - rulerWidth) / 2;
		int ypad = (getHeight() - rulerHeight) / 2;

		bounds.left = xpad;
		bounds.top = ypad;
		bounds.right = bounds.left + rulerWidth;
		bounds.bottom = bounds.top + rulerHeight;

		topRect = new RectF(bounds);

		// topRect takes the upper two thirds. With height 80 it is 53.33 tall, so unit is 3.33,
		// markerInset is 20 and markerRadius is 10.
		topRect.bottom = bounds.top + bounds.height() / 3f * 2f;

		unit = topRect.height() / 16f;

		markerInset = unit * 6f;
		markerRadius = unit * 3f;

		gradientRect = new RectF(bounds);
		gradientRect.top = topRect.bottom;

		// The strip is pulled in by markerInset on each side and then widened by half its own
		// height, so it extends past the marker's travel range.
		gradientRect.left = gradientRect.left + markerInset
				- gradientRect.height() / 2f;
		gradientRect.right = gradientRect.right - markerInset
				+ gradientRect.height() / 2f;

		gradientBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ruler1);
		// Rebuilt on every layout. Bitmap.createScaledBitmap rejects a width or height of zero or
		// less, so the truncated gradientRect must be at least 1x1 pixel.
		gradientBitmap = Bitmap.createScaledBitmap(gradientBitmap,
				(int) gradientRect.width(), (int) gradientRect.height(), false);

	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Outside EXACTLY mode the size is only the padding, clamped to the AT_MOST limit, so the
		// view needs an exact size from its parent.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * Calculate width.
	 * 
	 * @param measureSpec
	 *            Measure spec.
	 * @return Width.
	 */
	private int measureWidth(final int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = getPaddingLeft() + getPaddingRight();

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Calculate height.
	 * 
	 * @param measureSpec
	 *            Measure spec.
	 * @return Height.
	 */
	private int measureHeight(final int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bar is drawn first so that the marker and its label paint over it.
		drawGradientBar(canvas, gradientRect);
		float[] rectDiffX = computeScaleEnds(canvas, gradientRect);
		drawIndicator(canvas, topRect, rectDiffX);
	}

	/**
	 * Compute the x positions of the first and last of the five scale marks.
	 */
	private float[] computeScaleEnds(final Canvas canvas, final RectF bounds) {
		float[] rectDiff = new float[2];
		// The end marks sit 0.75 x strip height in from each edge, and the span between them is
		// split into four gaps. For example, width 400 and height 26.67 give an inset of 20 and a
		// gap of 90, so the ends are at left+20 and left+380.
		float verticalInset = 1.5f * (bounds.height() / 2.0f);
		float ydelta = (bounds.width() - 2 * verticalInset) / 4.0f;

		final Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(bounds.height() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);

		final float y = bounds.bottom - (bounds.height() - paint.getTextSize())
				/ 2.0f;
		float x;

		for (int i = 0; i < 5; ++i) {
			x = bounds.left + verticalInset + i * ydelta;
			if (i == 0) {
				rectDiff[0] = x;
			} else if (i == 4) {
				rectDiff[1] = x;
			}
		}

		return rectDiff;

	}

	private void drawGradientBar(final Canvas canvas, final RectF bounds) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		canvas.drawBitmap(gradientBitmap, bounds.left, bounds.top, paint);
	}

	private void drawIndicator(final Canvas canvas, final RectF bounds,
			float[] indicatorRectXPoints) {

		float lastChartRectDiffX = indicatorRectXPoints[1]
				- indicatorRectXPoints[0];

		float x, y = bounds.top + markerInset;
		float xReal = bounds.left + markerInset;

		// values below 20 lie before the first scale mark, the rest spread up to the last one
		if (animatedValue < 20) {
			x = xReal + (indicatorRectXPoints[0] - xReal) * animatedValue / 20f;
		} else {
			x = indicatorRectXPoints[0]
					+ lastChartRectDiffX
					* ((animatedValue - 20f) / (this.maxValue - 20f));
		}

		// Measured in units from topRect.top, the dot spans 0 to 12, and the triangle's base is at
		// 9 with its tip at 15. The marker therefore stays inside topRect's 16 units.
		drawDot(canvas, x, y, this.markerInset);
		drawTriangle(canvas, x, y + this.markerInset, this.markerRadius);

		// draw text
		String txt = getResources().getString(R.string.sleep_degree);
		// Integer division drops the last digit, so a progress of 87 shows "8".
		String value = (progress / 10) + txt;
		final Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bounds.height() / 3.6f);

		// The baseline is moved half a text size below the dot centre, which roughly centres the
		// label inside the dot.
		final float yfix = y + paint.getTextSize() / 2f;
		canvas.drawText(value, x, yfix, paint);
	}

	/**
	 * Draw dot.
	 * 
	 * @param canvas
	 *            Canvas.
	 * @param x
	 *            X.
	 * @param y
	 *            Y.
	 */
	private void drawDot(final Canvas canvas, final float x, final float y,
			float markerInset) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(markerColor);
		canvas.drawCircle(x, y, markerInset, paint);
	}

	/**
	 * Draw triangle.
	 * 
	 * @param canvas
	 *            Canvas.
	 * @param x
	 *            X.
	 * @param y
	 *            Y.
	 */
	private void drawTriangle(final Canvas canvas, final float x,
			final float y, final float markerRadius) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(markerColor);

		final Path path = new Path();
		// Apex below the point, base above it, so the triangle points down.
		path.moveTo(x, y + markerRadius);
		path.lineTo(x + markerRadius, y - markerRadius);
		path.lineTo(x - markerRadius, y - markerRadius);
		path.close();

		canvas.drawPath(path, paint);

	}

	/**
	 * Schedule refresh.
	 */
	private synchronized void scheduleRefresh() {
		// Only one message of type 0 can be pending at a time, so several setProgress calls within
		// 10 ms share a single delayed message.
		if (!refreshHandler.hasMessages(0)) {
			refreshHandler.sendEmptyMessageDelayed(0, refreshDelay);
		}
	}

	/**
	 * Set the new progress.
	 * 
	 * @param progress
	 *            New progress for the bar.
	 */
	public synchronized void setProgress(final int progress) {
		this.progress = progress;
		scheduleRefresh();
	}

}
