package com.ixdevia.iwan2.module.summary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ixdevia.iwan2.R;

import dolphin.tools.util.DisplayUtil;

/**
 * Ring progress view: a full background circle, with a clockwise arc from 12 o'clock drawn over
 * it.
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class DoughnutProgressBar1 extends View {
	private int diameter;
	private int strokeWidth;
	private RectF arcBounds;
	private Integer fillColor;

	private int squareSide;
	private Integer barBgColor;

	int drawnProgress = 0;
	int progress = 0;
	private int maxProgress;

	private final int refreshDelay = 10;

	/**
	 * Messages with what=0 go to this handler, and scheduleRefresh keeps at most one of them
	 * pending.
	 */
	Handler refreshHandler = new Handler(new DoughnutProgressCallback(this));

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context.
	 * @param attrs
	 *            Attribute set.
	 */
	public DoughnutProgressBar1(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		arcBounds = new RectF();

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DoughnutProgressBar);

		try {
			// Indices 0 to 3 follow the attribute order of the DoughnutProgressBar styleable. The
			// defaults are a 1dp stroke, a maximum of 100 and the two colours.
			strokeWidth = typedArray.getDimensionPixelSize(
					1,
					DisplayUtil.dpToPx(getContext(), 1.0F));
			maxProgress = typedArray.getInt(
					0, 100);
			fillColor = typedArray.getColor(
					2,
					Color.rgb(163, 123, 253));
			barBgColor = typedArray.getColor(
					3,
					Color.rgb(227, 233, 243));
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

		// width should equal to height, find the min value to steup the width
		if (getWidth() < getHeight()) {
			diameter = getWidth();
			squareSide = diameter;
		} else {
			squareSide = getHeight();
			diameter = squareSide;
		}

		// The ring fits the smaller side and is inset by the stroke width on each side: a 200x300
		// view with a 10px stroke gives a 180px-wide arc box.
		arcBounds.left = ((getWidth() - diameter) / 2) + strokeWidth;
		arcBounds.top = ((getHeight() - squareSide) / 2) + strokeWidth;
		arcBounds.right = arcBounds.left + diameter - (strokeWidth * 2);
		arcBounds.bottom = arcBounds.top + squareSide - (strokeWidth * 2);
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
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

		// Outside EXACTLY mode only the padding is requested, capped by the AT_MOST limit. Without
		// an exact spec the ring has no room beyond the padding.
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

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRing(canvas, arcBounds, drawnProgress);
	}

	/**
	 * Schedule refresh.
	 */
	private synchronized void scheduleRefresh() {
		// A pending refresh absorbs further calls, so rapid setProgress calls cost one message 10
		// ms later.
		if (!refreshHandler.hasMessages(0)) {
			refreshHandler.sendEmptyMessageDelayed(0, refreshDelay);
		}
	}

	/**
	 * Render progress.
	 * 
	 * @param canvas
	 *            Canvas.
	 * @param arcBounds
	 *            Bounds of arc.
	 * @param rotation
	 *            Progress value.
	 */
	private void drawRing(final Canvas canvas, final RectF arcBounds,
			final int rotation) {
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setColor(barBgColor);
		canvas.drawArc(arcBounds, -90, 360, false, paint);

		if (rotation == 100) {
			canvas.drawArc(arcBounds, -90, 360, false, paint);
			paint.clearShadowLayer();
		}

		paint.setColor(fillColor);
		// The sweep angle uses integer maths, e.g. 37 * 360 / 100 = 133 degrees. maxProgress must
		// not be zero, or this throws ArithmeticException.
		canvas.drawArc(arcBounds, -90, rotation * 360 / maxProgress, false,
				paint);
	}

	/**
	 * @return the maxProgress
	 */
	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * @param maxProgress
	 *            the maxProgress to set
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public synchronized void setProgress(final int progress) {
		// Only the target is stored here; onDraw draws drawnProgress, not this value.
		this.progress = progress;
		scheduleRefresh();
	}

	/**
	 * Set the color of line of filler.
	 * 
	 * @param color
	 *            color.
	 */
	public void setFillColor(int color) {
		this.fillColor = color;
	}

	/**
	 * Get the color of line of filler.
	 * 
	 * @return color.
	 */
	public int getFillColor() {
		return fillColor;
	}

	/**
	 * Get the color of line of background bar.
	 * 
	 * @return color.
	 */
	public Integer getBarBgColor() {
		return barBgColor;
	}

	/**
	 * Set the color of line of background bar.
	 * 
	 * @param barBgColor
	 *            color.
	 */
	public void setBarBgColor(Integer barBgColor) {
		this.barBgColor = barBgColor;
	}

}
