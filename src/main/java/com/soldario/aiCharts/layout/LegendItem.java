package com.soldario.aiCharts.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class LegendItem. Represents the item of Legend set. E.g. the resources for rendering (
 * Pair(cell,text), Drawable( color + shape ) ). Defines the layout of elements inside of a item.
 */
public final class LegendItem {

    /** The local item rectangle. Updated on arrange */
    protected final Rect bounds = new Rect();

    /** The items size. */
    protected final Point size = new Point();

    /**
     * The Set of elements to draw in this item.
     */
    protected final ObservableList<LegendElement> items = new ObservableList<LegendElement>(new ElementsListener(this));
    Legend legend;
    private Object tag;

    /**
     * Creates a new element, adds it to the collection and returns the created unit.
     * 
     * @param drawable
     *            The drawable.
     * @return The drawable element.
     */
    public final DrawableElement addDrawable(final Drawable drawable) {

        // The element is created bound to this item before it enters the list.
        final DrawableElement result = new DrawableElement(this, drawable);
        this.items.add(result);
        return result;
    }

    /**
     * Creates new element, adds it to the list and returns the text element.
     * 
     * @param text
     *            The text to draw.
     * @return The text element reference.
     */
    public final TextElement addText(final String text) {

        final TextElement result = new TextElement(this, text);
        this.items.add(result);
        return result;
    }

    /**
     * @return The collection of measured Element.
     */
    public final List<LegendElement> getItems() {
        return (this.items);
    }

    /**
     * Will draw the element.
     * 
     * @param canvas
     *            The canvas.
     */
    final void draw(final Canvas canvas) {
        // User elements
        for (int i = 0, length = this.items.size(); i < length; i++) {
            final LegendElement e = this.items.get(i);

            if (null != e) {
                // Elements draw into the bounds set by the last arrange; null entries are skipped.
                e.draw(canvas, e.bounds);
            }
        }
    }

    /**
     * Calculate the required size for this element for layout.
     * 
     * @param constraint
     *            Receives the measured size of this item.
     * @param widthCache
     *            The list of widths for parent legend ( shared ).
     */
    final void measure(final Point constraint, final ArrayList<Integer> widthCache) {
        // Width is the sum of the element widths, and height is the tallest element.
        this.size.set(0, 0);

        for (int i = 0, length = this.items.size(); i < length; i++) {
            final LegendElement element = this.items.get(i);

            if (null != element) {
                // measure element
                element.measure(element.size);

                // add to measured
                this.size.x += element.size.x;
                this.size.y = Math.max(this.size.y, element.size.y);

                // accumulate the predefined widths
                if (widthCache.size() > i) {
                    // Element i shares column i with element i of every other item, and the cache
                    // keeps the widest.
                    widthCache.set(i, Math.max(element.size.x, widthCache.get(i)));
                } else {
                    widthCache.add(element.size.x);
                }
            }
        }

        constraint.set(this.size.x, this.size.y);
    }

    /**
     * Re-calculates the content of element for. Update the size of children collection.
     * 
     * @param allocated
     *            The bounds allocated for this item.
     * @param widths
     *            The widths.
     * @param useFixedWidths
     *            True if widths must be used from <c>*widths*</c> collection.
     */
    final void arrange(final Rect allocated, final ArrayList<Integer> widths, final boolean useFixedWidths) {

        // x is the left side of the next element
        int x = allocated.left;

        // store the allocated rect
        this.bounds.set(allocated);

        // User elements
        for (int i = 0, length = this.items.size(); i < length; i++) {
            final LegendElement element = this.items.get(i);

            if (null != element) {
                // With fixed widths, widths needs an entry for every element index, as filled by
                // measure. Elements are laid left to right from allocated.left at full allocated
                // height.
                final int width = useFixedWidths ? widths.get(i) : element.size.x;

                // update
                element.bounds.set(x, allocated.top, x + width, allocated.bottom);

                // reserve the column
                x += width;
            }
        }
    }

    /**
     * Sets the legend owning this item.
     * 
     * @param legend
     *            The legend.
     */
    protected final void setLegend(final Legend legend) {
        this.legend = legend;
    }

    /**
     * Sets the tag.
     * 
     * @param tag
     *            the new tag
     */
    public final void setTag(final Object tag) {
        this.tag = tag;
    }

    /**
     * Update & request layout.
     * 
     * @param aligned
     *            True if the change affects the legend size.
     */
    protected final void requestLayout(final boolean aligned) {
        if (null != this.legend) {
            // Does nothing until the item belongs to a legend.
            this.legend.invalidate(aligned);
        }
    }

    /**
     * Performs cleanup.
     */
    public final void clear() {
        // The observable list reports each removed element to its listener.
        this.items.clear();
    }
}
