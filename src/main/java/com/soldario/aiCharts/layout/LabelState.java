/*
 * Holds one label's settings and geometry; the caller sets the fields, then calls measure, then
 * layout with a box, then draw. measure fills width and height, layout stores the box, and draw
 * uses both to position and rotate the text inside the box by anchor and placement.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.soldario.aiCharts.model.Anchor;

/** Text, icon and placement of a label, measured and laid out inside a box. */
final class LabelState {
    Paint paint;
    Drawable icon;
    String text;
    int alignment = Alignment.combine(Anchor.Center, Anchor.Center);
    /**
     * anchor starts as a copy of alignment's initial value; later changes to one leave the other
     * as it is, and draw reads only anchor.
     */
    int anchor = alignment;
    LabelPlacement placement = LabelPlacement.HORIZONTAL;
    float width;
    float height;
    private final Rect box = new Rect();

    /** Measures the text with the given paint, or the label's own when null. */
    void measure(Paint measurePaint) {
        final Paint p = (measurePaint == null) ? this.paint : measurePaint;
        final float textWidth = (this.text == null) ? 0 : p.measureText(this.text);
        final float textHeight = p.descent() - p.ascent();
        final boolean horizontal = this.placement == LabelPlacement.HORIZONTAL;

        // Vertical placements swap the two sizes: a text 40 px wide with a 12 px line height gives
        // width 12 and height 40.
        this.width = horizontal ? textWidth : textHeight;
        this.height = horizontal ? textHeight : textWidth;
    }

    /** Places the label in the box; the box is copied into out when out is given. */
    void layout(int left, int top, int right, int bottom, Rect out) {
        this.box.set(left, top, right, bottom);
        if (out != null) {
            out.set(this.box);
        }
    }

    /** Draws the text in its box with the given paint, or the label's own when null. */
    void draw(Canvas canvas, Paint drawPaint) {
        if (this.text == null) {
            return;
        }
        final Paint p = (drawPaint == null) ? this.paint : drawPaint;
        final Anchor h = Alignment.getHorizontal(this.anchor);
        final Anchor v = Alignment.getVertical(this.anchor);
        // Near uses the left edge, Far the right, anything else centres: in a box from 0 to 100
        // with width 40, Far gives x 60 and centre gives 30.
        final float x = (h == Anchor.Near) ? this.box.left : (h == Anchor.Far) ? this.box.right - this.width : this.box.exactCenterX() - this.width / 2;
        final float y = (v == Anchor.Near) ? this.box.top : (v == Anchor.Far) ? this.box.bottom - this.height : this.box.exactCenterY() - this.height / 2;

        canvas.save();
        if (this.placement == LabelPlacement.HORIZONTAL) {
            canvas.translate(x, y - p.ascent());
        } else if (this.placement == LabelPlacement.VERTICAL_LEFT) {
            // Rotated -90° the text reads upward from the bottom of its area; translating by
            // -ascent puts the glyph tops at x.
            canvas.translate(x - p.ascent(), y + this.height);
            canvas.rotate(-90);
        } else {
            // Rotated 90° it reads downward from the top; translating by descent puts the glyph
            // bottoms at x.
            canvas.translate(x + p.descent(), y);
            canvas.rotate(90);
        }
        canvas.drawText(this.text, 0, 0, p);
        canvas.restore();
    }
}
