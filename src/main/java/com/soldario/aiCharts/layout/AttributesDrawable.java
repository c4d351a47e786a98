/*
 * Draws a legend-style icon for a chart element by passing the canvas and its own bounds to a
 * series' chart type. The element is fixed at construction. A data point draws with its owning
 * series' type, a series draws with its own type, and any other element draws nothing. The
 * intrinsic size defaults to 10 by 10 and is only reported for layout; drawing uses the bounds
 * instead.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * The Class AttributesDrawable displays {@link Element} attributes in particular way.
 */
public final class AttributesDrawable extends Drawable {
    private final Element element;
    private int intrinsicHeight;
    private int intrinsicWidth;

    /**
     * Constructor.
     */
    public AttributesDrawable(Element attributes) {
        this(attributes, 10, 10);
    }

    /**
     * Constructor.
     */
    public AttributesDrawable(Element attributes, int width, int height) {
        // A null element is rejected here, so draw never has to check it.
        if (attributes == null) {
            throw new IllegalArgumentException("attributes");
        }

        this.element = attributes;
        this.intrinsicWidth = width;
        this.intrinsicHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Series source = null;

        if (this.element instanceof DataPoint) {
            source = ((DataPoint) element).getSeries();
        } else if (this.element instanceof Series) {
            source = (Series) this.element;
        }

        if (source != null) {
            source.getType().drawIcon(canvas, this.getBounds(), this.element);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Alpha and colour filters are ignored, so the icon's look comes only from the chart type.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
