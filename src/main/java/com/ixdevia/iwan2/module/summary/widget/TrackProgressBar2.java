/*
 * Draws a rounded-track progress ring from two bitmaps, a background track and a front image
 * revealed through clip paths, with a value number and a title centred inside. Progress runs over
 * 100 units clockwise from the 9 o'clock point of the left cap: 10 for the upper-left quarter arc,
 * 30 along the top bar, 20 around the right half circle, 30 back along the bottom bar and 10 for
 * the lower-left quarter arc. onLayout turns the bitmap size into the segment rectangles that
 * drawProgressRing clips against. setProgress sets a target, and a handler chain run by
 * ProgressBar2Callback raises currentProgress one unit every 10 ms, invalidating at each step.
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

import dolphin.tools.util.DensityUtil;

@TargetApi(3)
@SuppressLint("NewApi")
public class TrackProgressBar2 extends View {

    /**
     * Delay in milliseconds before the first animation message; later steps use the callback's own
     * 10 ms delay.
     */
    private final int animStep = 10;

    private int maxProgress;
    /**
     * currentProgress is the value drawn and targetProgress the value the animation climbs to;
     * both are package-visible so ProgressBar2Callback can step them.
     */
    int currentProgress = 0;
    int targetProgress = 0;

    private String valueText = "0";
    private String titleText;
    private String unitText;
    float titleSize;
    float valueSize;
    private float iconBottom;
    private float iconRight;
    private float iconLeft;
    private float baseY;
    private float valueY;
    private float titleY;

    private Rect rect = new Rect();
    /**
     * Filled by onLayout: 0 and 2 are the left and right cap squares, 1 and 3 the top and bottom
     * bars, 4 and 5 the inner squares of the caps, 6 the strip between the cap centres, and 7
     * scratch space rewritten in drawProgressRing.
     */
    private RectF[] segments = new RectF[8];
    /**
     * Scratch paths shared by every draw; each block of drawProgressRing resets what it used, so
     * the next block starts from empty paths.
     */
    private Path progressPath = new Path();
    private Path maskPath = new Path();
    private Path pointerPath = new Path();

    private int ringWidth;
    private BitmapDrawable progressDrawable, backgroundDrawable;
    private Drawable thumbDrawable;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Created with the Handler(Callback) constructor, so messages run on the looper of the thread
     * that builds the view; what 0 is the only message sent.
     */
    Handler handler = new Handler(new ProgressBar2Callback(this));

    public TrackProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        try {
            // index 1: max progress, index 2: ring width
            maxProgress = typedArray.getInt(1, 100);
            ringWidth = typedArray.getDimensionPixelSize(2, DensityUtil.dip2px(context, 21.0F));
        } finally {
            typedArray.recycle();
        }

        // The background bitmap's size, not the view's measured size, sets the area the ring is
        // drawn in; both drawables are stretched to that rect.
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.summary_progress_bg);
        backgroundDrawable = new BitmapDrawable(getResources(), background);

        Bitmap progress = BitmapFactory.decodeResource(getResources(), R.drawable.summary_progress_front);
        progressDrawable = new BitmapDrawable(getResources(), progress);

        bitmapWidth = background.getWidth();
        bitmapHeight = background.getHeight();

        titleText = context.getString(R.string.action_track);
        unitText = context.getString(R.string.calorie_unit_summary);

    }

    public Rect getRect() {
        return rect;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The drawing rect always starts at the view's top-left corner and takes the bitmap size,
        // whatever l, t, r, b and padding are.
        rect.left = 0;
        rect.top = 0;

        rect.right = rect.left + bitmapWidth;
        rect.bottom = rect.top + bitmapHeight;

        segments[0] = new RectF();
        segments[0].top = rect.top;
        segments[0].bottom = rect.bottom;
        segments[0].left = rect.left;
        // Width equals height, so the left cap is a square whose inscribed circle forms the
        // rounded end; segments[2] mirrors it at the right edge.
        segments[0].right = segments[0].left + segments[0].height();

        segments[2] = new RectF();
        segments[2].right = rect.right;
        segments[2].left = segments[2].right - segments[0].width();
        segments[2].top = segments[0].top;
        segments[2].bottom = segments[0].bottom;


        segments[1] = new RectF();
        // The top bar runs between the two cap centres and is ringWidth tall.
        segments[1].left = segments[0].centerX();
        segments[1].right = segments[2].centerX();
        segments[1].top = segments[0].top;
        segments[1].bottom = segments[1].top + ringWidth;

        segments[3] = new RectF();
        // Here left takes the larger x and right the smaller, so width() is negative; right = left
        // + width() * fraction in drawProgressRing then moves from the right centre toward the
        // left centre as the fraction grows.
        segments[3].left = segments[1].right;
        segments[3].right = segments[1].left;
        segments[3].bottom = rect.bottom;
        segments[3].top = segments[3].bottom - segments[1].height();

        segments[4] = new RectF();
        // The inner squares are inset by ringWidth on each side and share the outer centres, e.g.
        // height 200 and ringWidth 40 give an inner square of 120 starting at x 40, centred at 100
        // like segments[0].
        segments[4].top = segments[0].top + ringWidth;
        segments[4].bottom = segments[0].bottom - ringWidth;
        segments[4].left = segments[0].left + ringWidth;
        segments[4].right = segments[4].left + segments[4].height();

        segments[5] = new RectF();
        segments[5].right = segments[2].right - ringWidth;
        segments[5].left = segments[5].right - segments[4].width();
        segments[5].top = segments[4].top;
        segments[5].bottom = segments[4].bottom;

        segments[6] = new RectF();
        // Full-height strip between the cap centres; subtracting it from a cap circle drops the
        // half that faces the middle and keeps only the outer half.
        segments[6].left = segments[4].centerX();
        segments[6].right = segments[5].centerX();
        segments[6].top = segments[0].top;
        segments[6].bottom = segments[0].bottom;

        segments[7] = new RectF();

        // The /8, /5 and /30 terms use integer division; e.g. height 240 gives titleSize 30,
        // valueSize 60, baseY 78, valueY 146 and titleY 192, so the title sits below the value.
        titleSize = getRect().height() / 8;
        valueSize = getRect().height() / 4.0f;
        baseY = getRect().top + getRect().height() / 5 + titleSize;
        valueY = baseY + getRect().height() / 30 + valueSize;

        // The icon is decoded on each layout pass; its left edge centres the icon plus the unit
        // text, measured at titleSize, within rect, and its bottom sits 1.2 icon widths below the
        // value baseline.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.summary_track);
        thumbDrawable = new BitmapDrawable(getResources(), iconBitmap);
        int iconWidth = iconBitmap.getWidth();

        Paint paint = new Paint();
        paint.setTextSize(titleSize);
        float unitWidth = paint.measureText(unitText);

        iconLeft = getRect().left + (getRect().width() - unitWidth - iconWidth) / 2;
        iconBottom = valueY + iconWidth * 1.2f;
        thumbDrawable.setBounds((int) iconLeft, (int) iconBottom - iconWidth, (int) iconLeft + iconWidth, (int) iconBottom);
        iconRight = iconLeft + iconWidth;

        titleY = valueY + getRect().height() / 15f + titleSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Only an EXACTLY spec gives more than padding: otherwise the result is the padding sum,
     * capped at the spec size under AT_MOST, while the ring still draws at bitmap size.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;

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
     * Same rule as measureWidth, using top and bottom padding.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;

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

        // The ring goes first so the value and title paint over the bitmaps; both texts are
        // centred on the middle of rect.
        drawProgressRing(canvas, rect, segments);

        Paint paint = new Paint();
        paint.setTextSize(titleSize);
        paint.setColor(Color.rgb(0xce, 0xce, 0xce));
        paint.setTextAlign(Paint.Align.CENTER);
        //显示标题
        canvas.drawText(titleText, getRect().left + getRect().width() / 2, titleY, paint);

        paint.setTextSize(valueSize);
        paint.setColor(Color.rgb(0xff, 0x93, 0x75));
        paint.setTextAlign(Paint.Align.CENTER);
        //显示数值
        canvas.drawText(valueText, getRect().left + getRect().width() / 2, valueY, paint);
    }

    /**
     * Paints the whole background track, then reveals the front bitmap in five blocks, each
     * clipping the canvas to one segment shape for its share of currentProgress. Blocks start
     * above 0, 10, 40, 60 and 90, and each fraction is capped at 1, so values over 100 show a full
     * ring; e.g. 25 fills the first arc and, with (25 - 10) / 30 = 0.5, half the top bar.
     */
    private void drawProgressRing(Canvas canvas, Rect rect, RectF[] segments) {
        backgroundDrawable.setBounds(rect);
        backgroundDrawable.draw(canvas);

        progressDrawable.setBounds(rect);
        Paint bitmapPaint = progressDrawable.getPaint();
        bitmapPaint.setAntiAlias(true);
        // Block one maps 0 to 10 units onto 0 to 90 degrees of the upper-left quarter of the left
        // cap.
        if (currentProgress > 0) {
            boolean isFinished = currentProgress >= 10;
            double fraction = isFinished ? 1.0 : currentProgress / 10.0;
            progressPath.reset();
            maskPath.reset();
            pointerPath.reset();
            double angle = fraction * 90;
            RectF segment = segments[0];

            float radius = segment.width() / 2;
            float originX = segment.centerX();
            float originY = segment.centerY();
            progressPath.addCircle(originX, originY, radius, Path.Direction.CW);

            // The cap shape is the end circle minus the mask: the inner circle, the middle strip
            // and segments[7] set here to the lower-left quadrant, which leaves only the
            // upper-left quarter of the ring.
            radius = segments[4].width() / 2;
            maskPath.addCircle(segments[4].centerX(), segments[4].centerY(), radius, Path.Direction.CW);
            maskPath.addRect(segments[6], Path.Direction.CW);

            segments[7].left = segment.left;
            segments[7].right = segment.centerX();
            segments[7].top = segment.centerY();
            segments[7].bottom = segment.bottom;
            maskPath.addRect(segments[7], Path.Direction.CW);

            radius = (segment.width() / 2);
            // The pointer runs from the centre to the top, then the top-left corner, then the
            // point at angle + 180 degrees, where, with y pointing down, 180 is 9 o'clock and 270
            // is 12 o'clock. Subtracting it hides the part not yet reached: 5 units give 45
            // degrees and a point at 225, so the arc from 9 o'clock to the 10:30 position is
            // drawn, and at 90 degrees the polygon has no area.
            pointerPath.moveTo(originX, originY);
            pointerPath.rLineTo(0, -radius);
            pointerPath.rLineTo(-radius, 0);
            angle = Math.toRadians(angle + 180);
            float x = (float) (originX + radius * Math.cos(angle));
            float y = (float) (originY + radius * Math.sin(angle));
            pointerPath.lineTo(x, y);
            pointerPath.close();

            // save and restore bracket the clips, because clips add up and the next block must
            // start from an unclipped canvas.
            canvas.save();
            canvas.clipPath(progressPath);
            canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
            canvas.clipPath(pointerPath, Region.Op.DIFFERENCE);

            progressDrawable.draw(canvas);
            canvas.restore();

            progressPath.reset();
            maskPath.reset();
            pointerPath.reset();
        }

        if (currentProgress > 10) {
            boolean isFinished = currentProgress >= 40;
            float fraction = isFinished ? 1.0f : (currentProgress - 10.0f) / 30;

            // A copy is used so that segments[1] keeps its full width for the next draw.
            RectF progressSegment = new RectF(segments[1]);
            float left = progressSegment.left;
            progressSegment.right = left + progressSegment.width() * fraction;
            progressPath.addRect(progressSegment, Path.Direction.CW);

            canvas.save();
            canvas.clipPath(progressPath);
            progressDrawable.draw(canvas);
            canvas.restore();
            progressPath.reset();
        }

        // Block three sweeps the right half circle clockwise from 12 o'clock to 6 o'clock over 20
        // units, 0 to 180 degrees; its mask has no segments[7], so the whole outer half of the
        // right cap can show.
        if (currentProgress > 40) {
            boolean isFinished = currentProgress >= 60;
            double fraction = isFinished ? 1.0 : (currentProgress - 40.0) / 20.0;
            double angle = fraction * 180;

            RectF segment = segments[2];
            float radius = segment.width() / 2;
            float originX = segment.centerX();
            float originY = segment.centerY();
            progressPath.addCircle(originX, originY, radius, Path.Direction.CW);

            segment = segments[5];
            radius = segment.width() / 2;
            originX = segment.centerX();
            originY = segment.centerY();
            maskPath.addCircle(originX, originY, radius, Path.Direction.CW);

            maskPath.addRect(segments[6], Path.Direction.CW);
            segment = segments[2];
            originX = segment.centerX();
            originY = segment.centerY();
            radius = (segment.width() / 2);
            // The pointer goes from the centre down and right to the bottom-right corner and,
            // below 90 degrees, up to the top-right corner so it can wrap the upper quadrant, then
            // ends at angle - 90 degrees; e.g. 45 units give 45 degrees, an end point at -45 and
            // an arc from 12 o'clock to the 1:30 position, and at 180 degrees it covers nothing.
            pointerPath.moveTo(originX, originY);
            pointerPath.rLineTo(0, radius);
            pointerPath.rLineTo(radius, 0);
            if (angle < 90) {
                pointerPath.rLineTo(0, -radius * 2);
            }
            angle = Math.toRadians(angle + -90);
            float x = (float) (originX + radius * Math.cos(angle));
            float y = (float) (originY + radius * Math.sin(angle));
            pointerPath.lineTo(x, y);
            pointerPath.close();

            canvas.save();
            canvas.clipPath(progressPath);
            canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
            canvas.clipPath(pointerPath, Region.Op.DIFFERENCE);

            progressDrawable.draw(canvas);
            canvas.restore();

            progressPath.reset();
            maskPath.reset();
            pointerPath.reset();
        }

        if (currentProgress > 60) {
            boolean isFinished = currentProgress >= 90;
            float fraction = isFinished ? 1.0f : (currentProgress - 60) / 30.0f;

            // With segments[3]'s negative width the fill grows from the right centre leftward;
            // e.g. 75 units give (75 - 60) / 30 = 0.5, half the bottom bar measured from the right
            // end.
            RectF progressSegment = new RectF(segments[3]);
            float left = progressSegment.left;
            progressSegment.right = left + progressSegment.width() * fraction;
            progressPath.addRect(progressSegment, Path.Direction.CW);

            canvas.save();
            canvas.clipPath(progressPath);
            progressDrawable.draw(canvas);
            canvas.restore();
            progressPath.reset();
        }

        // Block five closes the loop on the lower-left quarter: segments[7] now masks the
        // upper-left quadrant, and the pointer through the left point, the bottom-left corner and
        // angle + 90 degrees sweeps from 6 o'clock to 9 o'clock.
        if (currentProgress > 90) {
            boolean isFinished = currentProgress >= 100;
            double fraction = isFinished ? 1.0 : (currentProgress - 90) / 10.0;
            double angle = fraction * 90;

            RectF segment = segments[0];
            float radius = segment.width() / 2;
            float originX = segment.centerX();
            float originY = segment.centerY();
            progressPath.addCircle(originX, originY, radius, Path.Direction.CW);

            radius = segments[4].width() / 2;
            maskPath.addCircle(segments[4].centerX(), segments[4].centerY(), radius, Path.Direction.CW);

            maskPath.addRect(segments[6], Path.Direction.CW);
            segments[7].left = segment.left;
            segments[7].right = segment.centerX();
            segments[7].top = segment.top;
            segments[7].bottom = segment.centerY();
            maskPath.addRect(segments[7], Path.Direction.CW);

            originX = segment.centerX();
            originY = segment.centerY();
            radius = (segment.width() / 2);
            pointerPath.moveTo(originX, originY);
            pointerPath.rLineTo(-radius, 0);
            pointerPath.rLineTo(0, radius);
            angle = Math.toRadians(angle + 90);
            float x = (float) (originX + radius * Math.cos(angle));
            float y = (float) (originY + radius * Math.sin(angle));
            pointerPath.lineTo(x, y);
            pointerPath.close();

            canvas.save();
            canvas.clipPath(progressPath);
            canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
            canvas.clipPath(pointerPath, Region.Op.DIFFERENCE);

            progressDrawable.draw(canvas);
            canvas.restore();

            progressPath.reset();
            maskPath.reset();
            pointerPath.reset();
        }
    }

    /*
     * 显示字符串
     */
    public void setDisplayText(String step, String kacl) {

        // step becomes the large centred value; kacl replaces unitText, which affects only the
        // icon position at the next onLayout, because invalidate does not re-run layout.
        valueText = step;
        unitText = kacl;

        invalidate();
    }

    /**
     * A message is posted only when none is queued, so repeated setProgress calls share one chain.
     * The chain counts upward only, so a target below currentProgress leaves the ring unchanged,
     * and going from 0 to 100 takes about 100 steps of 10 ms.
     */
    private synchronized void scheduleRedraw() {
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, animStep);
        }
    }

    public int getMaxProgress() {
        // The thresholds in drawProgressRing are fixed at 100 units and do not read this value.
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public synchronized void setProgress(int progress) {
        targetProgress = progress;
        scheduleRedraw();
    }

    // call this method before setProgress to invoke animation effect
    public void setStartProgress(int startProgress) {
        // There is no invalidate here, so the new start shows only at the next redraw, which the
        // animation triggers on its first step when the start is below the target.
        this.currentProgress = startProgress;
    }

    public void recycleBitmaps() {
        thumbDrawable = null;
        // Call only once the view will no longer be laid out or drawn, since onLayout and onDraw
        // dereference the fields nulled here.
        backgroundDrawable.getBitmap().recycle();
        progressDrawable.getBitmap().recycle();
        progressDrawable = null;
        backgroundDrawable = null;
        rect = null;
        segments = null;
        progressPath = null;
        maskPath = null;
        pointerPath = null;
    }
}
