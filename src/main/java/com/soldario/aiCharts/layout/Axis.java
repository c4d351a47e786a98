/*
 * Owns the axis on one side of a chart area. update sets the scale from the data range, and
 * reserve cuts the label room off the plot area. drawLines and drawLabels then paint the grid,
 * axis line and labels into the area that is left. Each of these calls buildLabels afresh, so
 * labels are never cached. Vertical sides are value axes with rounded ends and a step, while
 * horizontal sides keep the data range and may carry dates. chart is never set here, and a
 * vertical axis needs it before reserve runs.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * An axis on one side of a chart's plot area: its scale, its labels and its line. Labels come
 * from the hand-set list, else from the label provider, else at round steps of the visible window.
 */
public class Axis {
    /** Labels every point of the series drawn along the axis, in the axis' format. */
    public static final p POINT_LABELS = new p() {
        @Override
        public void a(Axis axis, List<m> labels) {
            // With no chart there are no labels, and the list stays as it came in.
            if (axis.chart == null) {
                return;
            }
            // Only series whose primary axis is this one contribute, one label per point, with
            // duplicates kept when series share x values.
            for (Series series : axis.chart.seriesList) {
                if (series.getPrimaryAxis() == axis) {
                    for (DataPoint point : series.getPointList()) {
                        labels.add(new m(axis.format(point.getX()), point.getX()));
                    }
                }
            }
        }
    };

    /** Date steps tried for labels, smallest first: Calendar field and amount. */
    private static final int[][] DATE_STEPS = {{Calendar.MINUTE, 15}, {Calendar.HOUR_OF_DAY, 1}, {Calendar.HOUR_OF_DAY, 3},
            {Calendar.HOUR_OF_DAY, 6}, {Calendar.HOUR_OF_DAY, 12}, {Calendar.DAY_OF_MONTH, 1}, {Calendar.DAY_OF_MONTH, 2},
            {Calendar.DAY_OF_MONTH, 7}, {Calendar.MONTH, 1}, {Calendar.MONTH, 3}, {Calendar.YEAR, 1}};
    /**
     * Per-field lengths used only to rank steps, looked up through millis; e.g. an HOUR_OF_DAY
     * step of 3 counts as 3 * 3600000 ms.
     */
    private static final long[] STEP_MILLIS = {60000L, 3600000L, 86400000L, 2592000000L, 31536000000L};

    private final Side side;
    private final Axis2 scale = new Axis2();
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final ab<m> customLabels = new ab<m>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Labels are numbers by default; Date switches buildLabels to calendar steps.
     */
    private ValueType valueType = ValueType.Double;
    private DateFormat labelFormat = null;
    private p labelProvider = null;
    private n overlap = n.Show;
    private boolean labelsVisible = true;
    private boolean gridVisible = true;
    private int labelPadding = 0;
    /**
     * The chart this axis belongs to, read by POINT_LABELS, by reserve and by the date labels.
     */
    Chart chart;

    public Axis(Side side) {
        this.side = side;
        this.labelPaint.setColor(Color.DKGRAY);
        // 11 scaled pixels of the system display, so the label size follows the user's font scale.
        this.labelPaint.setTextSize(11 * Resources.getSystem().getDisplayMetrics().scaledDensity);
        this.linePaint.setColor(Color.LTGRAY);
        this.linePaint.setStrokeWidth(1);
    }

    public final Axis2 getScale() {
        return this.scale;
    }

    /** @return the value that areas and bars start from: zero, kept inside the scale. */
    public final double getOrigin() {
        // Zero is clamped into the window: a scale of 5 to 20 gives 5, -10 to -2 gives -2, and -5
        // to 10 gives 0.
        return Math.max(this.scale.getMin(), Math.min(this.scale.getMax(), 0));
    }

    public final double getBaseline() {
        return getOrigin();
    }

    /** Sets the axis line; a width of 0 hides it. */
    public final void setLine(float width, int color) {
        this.linePaint.setStrokeWidth(width);
        this.linePaint.setColor(color);
    }

    public final void setLabelOverlap(n mode) {
        this.overlap = mode;
    }

    public final void setValueType(ValueType type) {
        this.valueType = type;
    }

    public final void setLabelFormat(DateFormat format) {
        this.labelFormat = format;
    }

    public final void setLabelProvider(p provider) {
        this.labelProvider = provider;
    }

    /** Adds space between the labels and the plot area. */
    public final void setLabelPadding(int padding) {
        this.labelPadding = padding;
    }

    public final void setLabelsVisible(boolean visible) {
        this.labelsVisible = visible;
    }

    public final void setGridVisible(boolean visible) {
        this.gridVisible = visible;
    }

    /** Moves the visible window by a share of its width. */
    public final void scroll(double share) {
        // The share is scaled by the window width; e.g. a window of 0 to 40 scrolled by 0.25 moves
        // by 10.
        this.scale.scroll(share * (this.scale.getMax() - this.scale.getMin()));
    }

    /** @return the labels set by hand; when there are any, only they are drawn. */
    public final ab<m> getCustomLabels() {
        return this.customLabels;
    }

    public final TextPaint getLabelPaint() {
        return this.labelPaint;
    }

    final String format(double value) {
        if (this.labelFormat != null) {
            // With a format set, the value is read as epoch milliseconds.
            return this.labelFormat.format(new Date((long) value));
        }
        // At most one decimal is shown: 3.0 gives "3" and 2.36 gives "2.4".
        return new DecimalFormat("0.#").format(value);
    }

    private int gap() {
        // Half the text size plus the padding, never below 0; e.g. size 22 and padding 4 give 15.
        return Math.max(0, (int) (this.labelPaint.getTextSize() / 2) + this.labelPadding);
    }

    /** Takes the room of the labels from the side of area that the axis is on. */
    final void reserve(Rect area) {
        if (!this.labelsVisible) {
            return;
        }
        if (this.side.vertical) {
            float width = 0;
            // Labels are built at the area's height only to find the widest text.
            for (m label : buildLabels(area.height())) {
                width = Math.max(width, this.labelPaint.measureText(label.text));
            }
            // E.g. a widest label of 30.2 px and a gap of 15 take 46 px off the left or right
            // side.
            final int room = (int) Math.ceil(width) + gap();
            // the top label is centred on the top edge
            area.top = Math.max(area.top, this.chart.getOffset().top + (int) Math.ceil(this.labelPaint.descent() - this.labelPaint.ascent()) / 2);
            if (this.side == Side.Left) {
                area.left += room;
            } else {
                area.right -= room;
            }
        } else {
            // Horizontal axes take one line of text height plus the gap from the bottom or the
            // top.
            final int room = (int) Math.ceil(this.labelPaint.descent() - this.labelPaint.ascent()) + gap();
            if (this.side == Side.Bottom) {
                area.bottom -= room;
            } else {
                area.top += room;
            }
        }
    }

    /** Sets the scale from the range of its data; value axes get round ends. */
    final void update(Range data) {
        if (data == null) {
            // NaN ends make buildLabels produce nothing, because max > min is then false.
            this.scale.setRange(Double.NaN, Double.NaN);
            return;
        }
        if (!this.side.vertical) {
            // Horizontal axes keep the data range exactly, with no rounding.
            this.scale.setRange(data.min, data.max);
            return;
        }
        final Double fixed = this.scale.getMinimum();
        // A fixed minimum wins; otherwise the range always includes 0, so all-positive data start
        // at 0.
        final double min = (fixed != null) ? fixed.doubleValue() : Math.min(0, data.min);
        // At least one unit wide, so flat data still get a window and niceStep gets a positive
        // input.
        final double max = Math.max(data.max, min + 1);
        final double step = niceStep((max - min) / 4);

        this.scale.step = step;
        // Only the top is rounded up to a whole step: data from 3 to 47 give min 0, step
        // niceStep(11.75) = 20 and max 60.
        this.scale.setRange(min, Math.ceil(max / step) * step);
    }

    private static double niceStep(double raw) {
        // Picks 1, 2, 5 or 10 times the power of ten at or below raw; e.g. 11.75 has power 10 and
        // fraction 1.175, giving 20, and 0.3 gives 0.5.
        final double power = Math.pow(10, Math.floor(Math.log10(raw)));
        final double fraction = raw / power;

        return power * ((fraction <= 1) ? 1 : (fraction <= 2) ? 2 : (fraction <= 5) ? 5 : 10);
    }

    final List<m> buildLabels(int pixels) {
        final List<m> result = new ArrayList<m>();

        // The sources are tried in order (hand-set labels, then the provider, then computed
        // steps), and only the first one present is used.
        if (!this.customLabels.isEmpty()) {
            result.addAll(this.customLabels);
        } else if (this.labelProvider != null) {
            this.labelProvider.a(this, result);
        } else if (this.scale.getMax() > this.scale.getMin()) {
            if (this.valueType == ValueType.Date) {
                addDateLabels(pixels, result);
            } else {
                // update's step is used when set; otherwise it is a nice step for a quarter of the
                // window.
                final double step = (this.scale.step > 0) ? this.scale.step : niceStep((this.scale.getMax() - this.scale.getMin()) / 4);
                // Starts at the first multiple of step at or above min, and the step/1000 slack
                // keeps max itself despite rounding; e.g. 0 to 60 by 20 gives 0, 20, 40, 60.
                for (double v = Math.ceil(this.scale.getMin() / step) * step; v <= this.scale.getMax() + step / 1000; v += step) {
                    result.add(new m(format(v), v));
                }
            }
        }
        return result;
    }

    private void addDateLabels(int pixels, List<m> result) {
        final double min = this.scale.getMin();
        final double max = this.scale.getMax();
        // The width of one label, measured on the text of min, plus a gap on each side, decides
        // how many labels fit.
        final float width = this.labelPaint.measureText(format(min)) + 2 * gap();
        // E.g. 300 px and an 80 px label give 3, and the result is at least 1.
        final int count = Math.max(1, (int) (pixels / width));
        // no finer than the distance between two points of the chart
        final double unit = ((this.chart == null) || (this.chart.getUnitWidth() == Double.MAX_VALUE)) ? 0 : this.chart.getUnitWidth() * 0.9;
        int[] step = DATE_STEPS[DATE_STEPS.length - 1];

        // Takes the smallest step at least unit long that needs no more than count steps over the
        // window; if none qualifies, the step stays yearly. E.g. an 8-hour window with count 5: 15
        // minutes needs 32 steps, 1 hour needs 8, and 3 hours needs about 2.7, so 3 hours is
        // chosen.
        for (int[] candidate : DATE_STEPS) {
            final long length = candidate[1] * millis(candidate[0]);
            if ((length >= unit) && ((max - min) / length <= count)) {
                step = candidate;
                break;
            }
        }
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis((long) min);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        // Truncates to the start of a coarser unit so steps land on round times: minute steps
        // start on the full hour, day steps at midnight, and month and year steps on the first of
        // the month.
        if (step[0] == Calendar.MINUTE) {
            c.set(Calendar.MINUTE, 0);
        } else {
            c.set(Calendar.MINUTE, 0);
            if (step[0] != Calendar.HOUR_OF_DAY) {
                c.set(Calendar.HOUR_OF_DAY, 0);
                if ((step[0] == Calendar.MONTH) || (step[0] == Calendar.YEAR)) {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        // Steps from the aligned start in the default time zone and keeps times from min on; e.g.
        // min 09:40, max 17:40 and 3-hour steps skip 09:00 and label 12:00 and 15:00, counted from
        // min's hour, not from midnight.
        for (; c.getTimeInMillis() <= max; c.add(step[0], step[1])) {
            if (c.getTimeInMillis() >= min) {
                result.add(new m(format(c.getTimeInMillis()), c));
            }
        }
    }

    private static long millis(int field) {
        switch (field) {
        case Calendar.MINUTE:
            return STEP_MILLIS[0];
        case Calendar.HOUR_OF_DAY:
            return STEP_MILLIS[1];
        case Calendar.DAY_OF_MONTH:
            return STEP_MILLIS[2];
        case Calendar.MONTH:
            return STEP_MILLIS[3];
        // YEAR, and any other field, uses the last length.
        default:
            return STEP_MILLIS[4];
        }
    }

    /** Draws the grid lines across the area and the axis line along its side. */
    final void drawLines(Canvas canvas, Rect area) {
        // A zero width hides the grid lines as well as the axis line.
        if (this.linePaint.getStrokeWidth() <= 0) {
            return;
        }
        // Grid lines are drawn only for vertical axes, one across the area per label value, raised
        // from the bottom edge by the label's normalized position.
        if (this.gridVisible && this.side.vertical) {
            for (m label : buildLabels(area.height())) {
                final float y = (float) (area.bottom - this.scale.normalize(label.value) * area.height());
                canvas.drawLine(area.left, y, area.right, y, this.linePaint);
            }
        }
        switch (this.side) {
        case Left:
            canvas.drawLine(area.left, area.top, area.left, area.bottom, this.linePaint);
            break;
        case Right:
            canvas.drawLine(area.right, area.top, area.right, area.bottom, this.linePaint);
            break;
        case Top:
            canvas.drawLine(area.left, area.top, area.right, area.top, this.linePaint);
            break;
        // Bottom, and any side not listed above, draws along the bottom edge.
        default:
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, this.linePaint);
            break;
        }
    }

    /** Draws the labels that fall inside the area, skipping colliding ones when asked to. */
    final void drawLabels(Canvas canvas, Rect area) {
        if (!this.labelsVisible) {
            return;
        }
        final TextPaint paint = this.labelPaint;
        final int gap = gap();
        // Right end of the last horizontal label drawn; it starts far to the left so the first
        // label always fits.
        float last = -Float.MAX_VALUE;

        for (m label : buildLabels(this.side.vertical ? area.height() : area.width())) {
            final double f = this.scale.normalize(label.value);
            // Labels outside the visible window are skipped.
            if ((f < 0) || (f > 1)) {
                continue;
            }
            final float textWidth = paint.measureText(label.text);
            if (this.side.vertical) {
                // Shifted by half of ascent plus descent so the text is centred on the value's
                // line.
                final float y = (float) (area.bottom - f * area.height()) - (paint.ascent() + paint.descent()) / 2;
                // Left labels end one gap before the area's edge; right labels start one gap after
                // it.
                final float x = (this.side == Side.Left) ? area.left - gap - textWidth : area.right + gap;
                canvas.drawText(label.text, x, y, paint);
            } else {
                final float x = (float) (area.left + f * area.width()) - textWidth / 2;
                // In Hide mode, a label whose left edge falls within a gap of the last drawn
                // label's right edge is skipped, and a skipped label does not move last. Vertical
                // labels are never checked.
                if ((this.overlap == n.Hide) && (x < last + gap)) {
                    continue;
                }
                // ascent is negative, so on the bottom the top of the text sits one gap below the
                // area, and on the top the descent sits one gap above it.
                final float y = (this.side == Side.Bottom) ? area.bottom + gap - paint.ascent() : area.top - gap - paint.descent();
                canvas.drawText(label.text, x, y, paint);
                last = x + textWidth;
            }
        }
    }
}
