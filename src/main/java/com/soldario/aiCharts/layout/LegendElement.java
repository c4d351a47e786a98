/*
 * Base of the parts a legend item is built from; each subclass reports its size through measure
 * and draws into the bounds it is handed.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/** One part of a legend item: an icon or a text. */
public abstract class LegendElement {
    protected final Rect bounds = new Rect();
    protected final Point size = new Point();
    protected final LegendItem item;

    protected LegendElement(LegendItem item) {
        this.item = item;
    }

    /** Writes the size this element needs into size. */
    protected abstract void measure(Point size);

    protected abstract void draw(Canvas canvas, Rect bounds);
}
