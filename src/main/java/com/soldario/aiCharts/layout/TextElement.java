/*
 * A legend element that measures and draws a fixed string with the TextPaint of the legend owning
 * its item, fetched again on every call.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;

/** The text of a legend item, drawn with its legend's paint. */
public final class TextElement extends LegendElement {
    private final String text;

    TextElement(LegendItem item, String text) {
        super(item);
        // A null text is stored as an empty string, so measure and draw never see null.
        this.text = (text == null) ? "" : text;
    }

    private TextPaint paint() {
        return this.item.legend.getTextPaint();
    }

    @Override
    protected void measure(Point size) {
        final TextPaint p = paint();

        // Both sizes round up, so a text 10.2 px wide reserves 11 px.
        size.set((int) Math.ceil(p.measureText(this.text)), (int) Math.ceil(p.descent() - p.ascent()));
    }

    @Override
    protected void draw(Canvas canvas, Rect bounds) {
        final TextPaint p = paint();

        // Subtracting half of ascent plus descent centres the glyphs vertically on the bounds.
        canvas.drawText(this.text, bounds.left, bounds.exactCenterY() - (p.ascent() + p.descent()) / 2, p);
    }
}
