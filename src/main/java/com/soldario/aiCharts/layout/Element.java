/*
 * Base of the chart parts that carry a colour. The colour is stored in index and getColor resolves
 * it through the overridable getIndex, so a subclass such as DataPoint can take a colour from
 * elsewhere.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Color;

/** A chart element that belongs to a container and may carry its own colour. */
public abstract class Element extends Attributed {
    /**
     * null means that no colour has been set on this element.
     */
    private Integer index = null;

    protected void setParent(Container newParent) {
    }

    protected final void attachTo(Container container) {
        setParent(container);
    }

    /** @return the colour set on this element, or null when it has none. */
    protected Integer getIndex() {
        return this.index;
    }

    public final void setColor(Integer color) {
        this.index = color;
        // The new colour is stored before the change is reported, so listeners read the new value.
        onChanged(0, null, color);
    }

    /** @return the colour this element is drawn with. */
    public final int getColor() {
        final Integer result = getIndex();

        // An element with no colour resolved is drawn in gray.
        return (result == null) ? Color.GRAY : result.intValue();
    }
}
