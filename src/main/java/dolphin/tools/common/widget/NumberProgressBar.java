/*
 * Draws a horizontal bar made of a reached part, an optional percentage text and an unreached
 * part, styled from XML attributes. setProgress clamps the target and either applies it at once or
 * starts a chain of run() steps on the view's handler. onMeasure sizes for the tallest part;
 * onDraw splits the width between them.
 */
package dolphin.tools.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import dolphin.tools.R$styleable;

/**
 * Horizontal progress bar: the reached bar, the percentage text, then the unreached bar.
 * setProgress(true, n) moves the shown progress to n one step every 10 ms, so getProgress lags
 * behind the target until it gets there; setProgress(false, n) sets it at once.
 */
public class NumberProgressBar extends View implements Runnable {
	private static final int STEP_DELAY = 10;

	private int max;
	private int progress;
	private int target;
	private int reachedColor;
	private int unreachedColor;
	private int textColor;
	private float reachedHeight;
	private float unreachedHeight;
	private float textSize;
	private float textOffset;
	private boolean textVisible;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.NumberProgressBar);
		try {
			// Taken as given and not clamped to max, unlike values passed through setProgress.
			progress = a.getInt(R$styleable.NumberProgressBar_progress, 0);
			max = a.getInt(R$styleable.NumberProgressBar_max, 100);
			unreachedColor = a.getColor(R$styleable.NumberProgressBar_progress_unreached_color,
					Color.rgb(204, 204, 204));
			reachedColor = a.getColor(R$styleable.NumberProgressBar_progress_reached_color,
					Color.rgb(66, 145, 241));
			reachedHeight = a.getDimension(R$styleable.NumberProgressBar_progress_reached_bar_height,
					1.5f * density);
			unreachedHeight = a.getDimension(
					R$styleable.NumberProgressBar_progress_unreached_bar_height, 1f * density);
			textSize = a.getDimension(R$styleable.NumberProgressBar_progress_text_size, 10 * density);
			textColor = a.getColor(R$styleable.NumberProgressBar_progress_text_color,
					Color.rgb(66, 145, 241));
			textOffset = a.getDimension(R$styleable.NumberProgressBar_progress_text_offset,
					3 * density);
			// enum: visible = 0, invisible = 1
			textVisible = a.getInt(R$styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		} finally {
			a.recycle();
		}
		// Starting target at the initial progress means no animation runs until setProgress is
		// called.
		target = progress;
		// Set here because onMeasure reads ascent and descent from this paint.
		paint.setTextSize(textSize);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(boolean smooth, int progress) {
		// Clamped into 0..max: 150 with max 100 becomes 100, and -5 becomes 0.
		target = Math.max(0, Math.min(progress, max));
		// Cancelling any pending step keeps a single chain of run() calls alive, so repeated calls
		// never speed the animation up.
		removeCallbacks(this);
		if (smooth && this.progress != target) {
			postDelayed(this, STEP_DELAY);
		} else {
			this.progress = target;
			invalidate();
		}
	}

	@Override
	public void run() {
		// One unit per step, so going from 0 to 100 takes 100 steps, about a second.
		progress += progress < target ? 1 : -1;
		invalidate();
		if (progress != target) {
			postDelayed(this, STEP_DELAY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The tallest of the two bars and, when shown, the text line, plus vertical padding;
		// resolveSize lets an exact or at-most spec override it.
		int height = (int) Math.max(Math.max(reachedHeight, unreachedHeight),
				textVisible ? paint.descent() - paint.ascent() : 0)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// Integer division truncates: progress 37 of max 200 shows 18%; with max 0 it shows 0%
		// rather than dividing by zero.
		String text = (max == 0 ? 0 : progress * 100 / max) + "%";
		// The text slot includes textOffset on both sides; when hidden it takes no space, so the
		// unreached bar starts where the reached one ends.
		float textWidth = textVisible ? paint.measureText(text) + textOffset * 2 : 0;
		// The bar length leaves out the text slot, so at full progress the text still fits before
		// the right padding.
		float reachedEnd = left + (right - left - textWidth) * progress / (max == 0 ? 1 : max);

		paint.setColor(reachedColor);
		canvas.drawRect(left, centerY - reachedHeight / 2, reachedEnd, centerY + reachedHeight / 2,
				paint);
		if (textVisible) {
			paint.setColor(textColor);
			// A baseline at centreY minus half of ascent plus descent centres the glyphs on the
			// bars.
			canvas.drawText(text, reachedEnd + textOffset,
					centerY - (paint.descent() + paint.ascent()) / 2, paint);
		}
		paint.setColor(unreachedColor);
		canvas.drawRect(reachedEnd + textWidth, centerY - unreachedHeight / 2, right,
				centerY + unreachedHeight / 2, paint);
	}
}
