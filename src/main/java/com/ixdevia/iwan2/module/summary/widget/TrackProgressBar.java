/*
 * Draws a stadium-shaped progress track. The background bitmap is drawn first, then the fill
 * bitmap clipped to the part of the track that startProgress covers on a 0–100 scale, with a
 * title, a large progress string and an icon-plus-label line centred inside. onLayout derives all
 * geometry from the background bitmap's size and ringWidth and fills the segments array that
 * drawProgress reads, so layout must come before drawing. The fill starts at the left cap's 9
 * o'clock point and runs clockwise: left cap upper quarter (0–10), top straight (10–40), right cap
 * (40–60), bottom straight (60–90), then left cap lower quarter (90–100). setProgress only queues
 * a delayed handler message, and setStartProgress changes the drawn value without invalidating.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ixdevia.iwan2.R;
import dolphin.tools.util.DisplayUtil;

@SuppressLint("NewApi")
@TargetApi(3)
public class TrackProgressBar extends View {
	/**
	 * Receives the delayed message 0 that scheduleRedraw posts; its callback is built around this
	 * view in the constructor.
	 */
	Handler handler;
	/**
	 * Delay in milliseconds before message 0 is delivered.
	 */
	private final int interval = 10;
	/**
	 * Value drawProgress reads; its stage thresholds are fixed at 0, 10, 40, 60, 90 and 100
	 * whatever maxProgress holds.
	 */
	int startProgress = 0;
	/**
	 * Last value passed to setProgress; drawing never reads it directly.
	 */
	int progress = 0;
	private BitmapDrawable backgroundDrawable, fillDrawable;
	private int bitmapWidth, bitmapHeight;
	private int maxProgress;
	private String titleText;
	private String labelText;
	private String progressText = "0";
	/**
	 * Track thickness in pixels, used as the straight bars' height and to inset the inner cap
	 * circles.
	 */
	private int ringWidth;
	private Rect bounds = new Rect();

	/**
	 * Indexes 0 and 2 are the outer cap squares, 1 and 3 the top and bottom bars, 4 and 5 the
	 * inner cap squares, and 6 the band between the inner cap centres. Index 7 is a scratch
	 * quadrant rewritten while drawing.
	 */
	private RectF[] segments = new RectF[8];
	/**
	 * Shared scratch paths; each stage in drawProgress resets them after use because add calls
	 * accumulate.
	 */
	private Path arcPath = new Path();
	private Path innerPath = new Path();
	private Path sweepPath = new Path();
	float textSize, progressTextSize;
	private Drawable icon;
	private float iconLeft, iconBottom;
	private float titleY, progressY;
	private float textStartX, textY;

	public TrackProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler(new ProgressBarCallback(this));

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressBar);

		try {
			// Attribute indexes 1 and 2 of the ProgressBar styleable give the maximum (default
			// 100) and the ring width (default 21dp converted to pixels).
			maxProgress = a.getInt(1, 100);
			ringWidth = a.getDimensionPixelSize(2,
					DisplayUtil.dipToPx(context, 21.0F));
		} finally {
			a.recycle();
		}

		Bitmap background = BitmapFactory.decodeResource(getResources(),
				R.drawable.track_bg);
		backgroundDrawable = new BitmapDrawable(getResources(), background);
		Bitmap fill = BitmapFactory.decodeResource(getResources(),
				R.drawable.track_fill);
		fillDrawable = new BitmapDrawable(getResources(), fill);

		// The drawing area is the background bitmap's own pixel size, not the measured view size.
		bitmapWidth = background.getWidth();
		bitmapHeight = background.getHeight();

		titleText = context.getString(R.string.HomeStepLabel);
		labelText = context.getString(R.string.HomeCalLabel);
	}

	public Rect getRect() {
		return bounds;
	}

	/**
	 * Geometry is rebuilt on every layout. With a 600x200 bitmap and ringWidth 21: segments[0] is
	 * (0,0,200,200), segments[2] (400,0,600,200), segments[1] (100,0,500,21), segments[4]
	 * (21,21,179,179), segments[5] (421,21,579,179) and segments[6] (100,0,500,200).
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = bounds.left + bitmapWidth;
		bounds.bottom = bounds.top + bitmapHeight;
		// Init canvas path
		segments[0] = new RectF();
		// The left cap square's side equals the bitmap height, so each cap is a circle whose
		// diameter is the height.
		segments[0].top = bounds.top;
		segments[0].bottom = bounds.bottom;
		segments[0].left = bounds.left;
		segments[0].right = segments[0].left + segments[0].height();

		segments[2] = new RectF();
		segments[2].right = bounds.right;
		segments[2].left = segments[2].right - segments[0].width();
		segments[2].top = segments[0].top;
		segments[2].bottom = segments[0].bottom;

		segments[1] = new RectF();
		segments[1].left = segments[0].centerX();
		segments[1].right = segments[2].centerX();
		segments[1].top = segments[0].top;
		segments[1].bottom = segments[1].top + ringWidth;

		// The bottom bar is stored with left greater than right (500 and 100 in the example), so
		// its width is negative and its partial fill in drawProgress grows leftward.
		segments[3] = new RectF();
		segments[3].left = segments[1].right;
		segments[3].right = segments[1].left;
		segments[3].bottom = bounds.bottom;
		segments[3].top = segments[3].bottom - segments[1].height();

		segments[4] = new RectF();
		segments[4].top = segments[0].top + ringWidth;
		segments[4].bottom = segments[0].bottom - ringWidth;
		segments[4].left = segments[0].left + ringWidth;
		segments[4].right = segments[4].left + segments[4].height();

		segments[5] = new RectF();
		segments[5].right = segments[2].right - ringWidth;
		segments[5].left = segments[5].right - segments[4].width();
		segments[5].top = segments[4].top;
		segments[5].bottom = segments[4].bottom;

		// Spans the full height between the inner cap centres; subtracting it from a cap ring
		// leaves only the half of the ring outside the straights.
		segments[6] = new RectF();
		segments[6].left = segments[4].centerX();
		segments[6].right = segments[5].centerX();
		segments[6].top = segments[0].top;
		segments[6].bottom = segments[0].bottom;

		// drawProgress fills this with the cap quadrant that a quarter-circle stage must hide.
		segments[7] = new RectF();

		// text sizes and baselines
		textSize = getRect().height() / 8;
		// textSize uses integer division on the height. A 200-pixel bitmap gives textSize 25,
		// progressTextSize 50, titleY 0+40+25=65 and progressY 65+6+50=121.
		progressTextSize = getRect().height()/4f;
		titleY = (float) (getRect().top + getRect().height() / 5 + textSize);
		progressY = (float) (titleY + getRect().height() / 30 + progressTextSize);
		// Decoded again on every layout; its width serves as both the icon's width and height.
		Bitmap bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_calorie);
		icon = new BitmapDrawable(getResources(), bg);
		int drawWidth = bg.getWidth();
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float labelLength = paint.measureText(labelText);
		// Centres the icon and label as one group: with width 600, label 120 and icon 40, iconLeft
		// is 220 and the label starts at 260.
		iconLeft = getRect().left + ((getRect().width() - labelLength - drawWidth) / 2.0f);
		iconBottom = (float) (progressY + drawWidth * 1.2f);
		icon.setBounds((int) iconLeft, (int) iconBottom - drawWidth,
				(int) iconLeft + drawWidth, (int) iconBottom);
		textStartX = iconLeft + drawWidth;
		textY = (float) (progressY + getRect().height() / 15.0f + textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * EXACTLY uses the spec size. Otherwise only the horizontal padding is requested, capped by
	 * AT_MOST; the bitmap size plays no part.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Applies the same rule as measureWidth to the vertical padding.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Draws the track, then the grey centred title, the icon with its left-aligned label, and last
	 * the larger dark progress string, all placed from values computed in onLayout.
	 */
	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgress(canvas, bounds, segments);
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(Color.rgb(206, 206, 206));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(titleText, getRect().left + getRect().width() / 2,
				titleY, paint);

		paint.setColor(Color.rgb(206, 206, 206));
		icon.draw(canvas);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(labelText, textStartX, textY, paint);

		paint.setTextSize(progressTextSize);
		paint.setColor(Color.rgb(66, 66, 67));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progressText, getRect().left + getRect().width() / 2,
				progressY, paint);
	}

	/**
	 * Draws the background, then one clipped pass of the whole fill bitmap for each stage reached,
	 * with each stage's fraction pro clamped to 1 past its end. Example: startProgress 25 draws
	 * the full upper-left quarter and the top bar up to x=100+400*0.5=300.
	 */
	private void drawProgress(Canvas canvas, Rect r, RectF[] segments) {
		backgroundDrawable.setBounds(r);
		backgroundDrawable.draw(canvas);
		fillDrawable.setBounds(r);
		fillDrawable.getPaint().setAntiAlias(true);
		if (startProgress > 0) {
			double pro = 1;
			if (startProgress < 10) {
				pro = startProgress / 10d;
			}

			// The clip is the outer left circle minus the inner circle, giving the ring;
			// segments[6] then removes its right half, segments[7] the lower-left quadrant, and
			// the sweep wedge the part not yet reached.
			arcPath.reset();
			innerPath.reset();
			sweepPath.reset();
			double angle = pro * 90;
			RectF s = segments[0];
			float radius = (float) (s.width() / 2);
			float cx = s.centerX();
			float cy = s.centerY();
			arcPath.addCircle(cx, cy, radius, Path.Direction.CW);
			radius = (float) (segments[4].width() / 2);
			innerPath.addCircle(segments[4].centerX(), segments[4].centerY(),
					radius, Path.Direction.CW);
			innerPath.addRect(segments[6], Path.Direction.CW);
			segments[7].left = s.left;
			segments[7].right = s.centerX();
			segments[7].top = s.centerY();
			segments[7].bottom = s.bottom;
			innerPath.addRect(segments[7], Path.Direction.CW);
			float r1 = (float) (s.width() / 2);
			// The wedge runs centre, top, top-left corner, then the circle point at 180+angle
			// degrees. At angle 0 that point is 9 o'clock and the quadrant is fully hidden; at 90
			// it is the top and the wedge collapses, so the fill sweeps from 9 to 12 o'clock.
			sweepPath.moveTo(cx, cy);
			sweepPath.rLineTo(0, -r1);
			sweepPath.rLineTo(-r1, 0);
			double rad = Math.toRadians(angle + 180);
			float fx = (float) ((float) cx + r1 * Math.cos(rad));
			float fy = (float) ((float) cy + r1 * Math.sin(rad));
			sweepPath.lineTo(fx, fy);
			sweepPath.close();

			canvas.save();
			canvas.clipPath(arcPath);
			canvas.clipPath(innerPath, Region.Op.DIFFERENCE);
			canvas.clipPath(sweepPath, Region.Op.DIFFERENCE);
			fillDrawable.draw(canvas);
			canvas.restore();

			arcPath.reset();
			innerPath.reset();
			sweepPath.reset();
		}
		if (startProgress > 10) {
			float pro = 1;
			if (startProgress < 40) {
				pro = (startProgress - 10) / 30f;
			}
			// Works on a copy so the stored bar keeps its full width; the right edge moves out
			// from the left end by pro of the width.
			RectF pat = new RectF(segments[1]);
			float t = pat.left;
			pat.right = t + pat.width() * pro;
			arcPath.addRect(pat, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(arcPath);
			fillDrawable.draw(canvas);
			canvas.restore();
			arcPath.reset();
		}
		if (startProgress > 40) {
			double pro = 1;
			if (startProgress < 60) {
				pro = (startProgress - 40) / 20d;
			}
			double angle = pro * 180;
			RectF s = segments[2];
			float radius = (float) (s.width() / 2);
			arcPath.addCircle(segments[2].centerX(), segments[2].centerY(),
					radius, Path.Direction.CW);
			radius = (float) (segments[5].width() / 2);
			innerPath.addCircle(segments[5].centerX(), segments[5].centerY(),
					radius, Path.Direction.CW);
			innerPath.addRect(segments[6], Path.Direction.CW);

			// The wedge hides the unfilled part of the right half; its end point at angle minus 90
			// degrees moves from 12 o'clock (angle 0) through 3 o'clock to 6 o'clock (angle 180).
			float cx = s.centerX();
			float cy = s.centerY();
			float r1 = s.width() / 2;
			sweepPath.moveTo(cx, cy);
			sweepPath.rLineTo(0, r1);
			sweepPath.rLineTo(r1, 0);
			// Below 90 degrees the wedge detours through the top-right corner; a direct line from
			// the bottom-right corner to an upper-right point would cut across the ring and expose
			// arc past the sweep point.
			if (angle < 90) {
				sweepPath.rLineTo(0, -2 * r1);
			}
			double rad = Math.toRadians(angle + (-90));
			float fx = (float) ((float) cx + r1 * Math.cos(rad));
			float fy = (float) ((float) cy + r1 * Math.sin(rad));
			sweepPath.lineTo(fx, fy);
			sweepPath.close();

			canvas.save();
			canvas.clipPath(arcPath);
			canvas.clipPath(innerPath, Region.Op.DIFFERENCE);
			canvas.clipPath(sweepPath, Region.Op.DIFFERENCE);
			fillDrawable.draw(canvas);
			canvas.restore();
			arcPath.reset();
			innerPath.reset();
			sweepPath.reset();
		}
		if (startProgress > 60) {
			float pro = 1;
			if (startProgress < 90) {
				pro = (startProgress - 60) / 30f;
			}
			// Because segments[3] has negative width, the right edge moves from 500 toward 100 in
			// the example, so this bar fills right to left.
			RectF pat = new RectF(segments[3]);
			float t = pat.left;
			pat.right = t + pat.width() * pro;
			arcPath.addRect(pat, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(arcPath);
			fillDrawable.draw(canvas);
			canvas.restore();
			arcPath.reset();
		}
		if (startProgress > 90) {
			double pro = 1;
			if (startProgress < 100) {
				pro = (startProgress - 90) / 10d;
			}
			double angle = pro * 90;
			RectF s = segments[0];
			float radius = (float) (s.width() / 2);
			arcPath.addCircle(s.centerX(), s.centerY(), radius,
					Path.Direction.CW);
			radius = (float) (segments[4].width() / 2);
			innerPath.addCircle(segments[4].centerX(), segments[4].centerY(),
					radius, Path.Direction.CW);
			innerPath.addRect(segments[6], Path.Direction.CW);
			// This time the upper-left quadrant is excluded, leaving the lower-left quarter for
			// the last stage.
			segments[7].left = s.left;
			segments[7].right = s.centerX();
			segments[7].top = s.top;
			segments[7].bottom = s.centerY();
			innerPath.addRect(segments[7], Path.Direction.CW);
			float cx = s.centerX();
			float cy = s.centerY();
			float r1 = s.width() / 2;

			// The wedge runs centre, 9 o'clock, bottom-left corner, then the point at 90+angle
			// degrees, which moves from 6 to 9 o'clock and closes the loop where the first stage
			// began.
			sweepPath.moveTo(cx, cy);
			sweepPath.rLineTo(-r1, 0);
			sweepPath.rLineTo(0, r1);
			double rad = Math.toRadians(angle + 90);
			float fx = (float) ((float) cx + r1 * Math.cos(rad));
			float fy = (float) ((float) cy + r1 * Math.sin(rad));
			sweepPath.lineTo(fx, fy);
			sweepPath.close();

			canvas.save();
			canvas.clipPath(arcPath);
			canvas.clipPath(innerPath, Region.Op.DIFFERENCE);
			canvas.clipPath(sweepPath, Region.Op.DIFFERENCE);
			fillDrawable.draw(canvas);
			canvas.restore();
			arcPath.reset();
			innerPath.reset();
			sweepPath.reset();
		}
	}

	/**
	 * Label position is fixed at layout time, so a longer label is not re-centred until the next
	 * layout.
	 */
	public void setLabels(final String progressText, final String labelText) {
		this.progressText = progressText;
		this.labelText = labelText;
		invalidate();
	}

	/**
	 * Posts message 0 only when none is pending, so rapid setProgress calls collapse into one
	 * delivery after interval.
	 */
	private synchronized void scheduleRedraw() {
		if (!handler.hasMessages(0))
			handler.sendEmptyMessageDelayed(0, interval);
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	synchronized public void setProgress(int progress) {
		this.progress = progress;
		scheduleRedraw();
	}

	/**
	 * Changes what drawProgress shows but does not invalidate, so the new value appears only at
	 * the next redraw.
	 */
	public void setStartProgress(int startProgress) {
		this.startProgress = startProgress;
	}

	/**
	 * Recycles both track bitmaps and nulls the drawing state; onLayout and onDraw dereference
	 * these fields, so the view must not be laid out or drawn afterwards.
	 */
	public void recycle2() {
		icon = null;
		backgroundDrawable.getBitmap().recycle();
		fillDrawable.getBitmap().recycle();
		backgroundDrawable = null;
		fillDrawable = null;
		bounds = null;
		segments = null;
		arcPath = null;
		innerPath = null;
		sweepPath = null;
	}
}
