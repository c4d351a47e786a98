/*
 * Draws paths, bars, markers and line segments onto the canvas of a PlotContext. attach must come
 * before any drawing call; after detach the context is gone and drawing cannot proceed. One Paint
 * is reused, and each call resets its style, stroke width and colour from the element being drawn.
 */
package com.soldario.aiCharts.series;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.soldario.aiCharts.layout.DataPoint;
import com.soldario.aiCharts.layout.Element;
import com.soldario.aiCharts.layout.PlotContext;
import com.soldario.aiCharts.layout.Series;

/** Draws the shapes of a series on the canvas of the context it is attached to, in the elements' colours. */
final class ShapeBuilder {
    private static final float LINE_WIDTH = 3f;

    /**
     * Shared between calls, so every drawing method goes through paint() rather than relying on
     * the state left by the previous one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PlotContext context;

    void attach(PlotContext context) {
        this.context = context;
    }

    void detach() {
        this.context = null;
    }

    private Paint paint(Element element, Paint.Style style) {
        this.paint.setStyle(style);
        this.paint.setStrokeWidth(LINE_WIDTH);
        this.paint.setColor(element.getColor());
        return this.paint;
    }

    void fill(Path path, Element element) {
        this.context.canvas.drawPath(path, paint(element, Paint.Style.FILL));
    }

    /** Fills lightly, for an area that also gets a stroked outline. */
    void fillArea(Path path, Element element) {
        final Paint p = paint(element, Paint.Style.FILL);

        // Keeps the RGB bits and sets alpha to 0x80, about half opacity: an opaque 0xFF2060A0
        // becomes 0x802060A0.
        p.setColor((p.getColor() & 0x00FFFFFF) | 0x80000000);
        this.context.canvas.drawPath(path, p);
    }

    void stroke(Path path, Element element) {
        this.context.canvas.drawPath(path, paint(element, Paint.Style.STROKE));
    }

    void outline(Path path, Series series) {
        // A plain stroke in the series' colour.
        stroke(path, series);
    }

    /** Fills the bar of a point and puts the point's marker image on top of it. */
    void addRegion(RectF bar, DataPoint point) {
        this.context.canvas.drawRect(bar, paint(point, Paint.Style.FILL));
        final Drawable marker = point.getMarker();
        if (marker != null) {
            // A marker with no intrinsic size takes the bar's width, and its height then falls
            // back to that width, giving a square.
            final int width = (marker.getIntrinsicWidth() > 0) ? marker.getIntrinsicWidth() : (int) bar.width();
            final int height = (marker.getIntrinsicHeight() > 0) ? marker.getIntrinsicHeight() : width;
            final int left = (int) (bar.centerX() - width / 2f);
            // The marker's bottom edge is the bar's top, so it sits just above the bar, centred on
            // it horizontally.
            final int bottom = (int) bar.top;

            marker.setBounds(left, bottom - height, left + width, bottom);
            marker.draw(this.context.canvas);
        }
    }

    void addSegment(PointF from, PointF to, DataPoint point) {
        this.context.canvas.drawLine(from.x, from.y, to.x, to.y, paint(point, Paint.Style.STROKE));
    }
}
