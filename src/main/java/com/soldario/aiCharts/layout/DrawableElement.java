/*
 * Sizes a legend item's icon from its drawable's intrinsic size and paints the drawable into
 * whatever bounds it is given.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The icon of a legend item. */
public final class DrawableElement extends LegendElement {
    private final Drawable drawable;

    DrawableElement(LegendItem item, Drawable drawable) {
        super(item);
        this.drawable = drawable;
    }

    @Override
    protected void measure(Point size) {
        // A drawable without an intrinsic size reports -1, which becomes 0 here.
        size.set(Math.max(0, this.drawable.getIntrinsicWidth()), Math.max(0, this.drawable.getIntrinsicHeight()));
    }

    @Override
    protected void draw(Canvas canvas, Rect bounds) {
        this.drawable.setBounds(bounds);
        this.drawable.draw(canvas);
    }
}
