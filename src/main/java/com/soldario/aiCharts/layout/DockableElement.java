package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Base for docked elements. measure reports the wanted size, and arrange positions the element
 * inside the given area.
 */
public abstract class DockableElement extends Attributed {

    /** The element location bounds. Computed by measure and layout routines. */
    protected final Rect bounds = new Rect();

    /** The Dock side. */
    protected Side dock = Side.Bottom;

    /** The element aligning inside the area it is arranged in. */
    protected Align align = Align.Center;

    /** The horizontal size specified by attribute or by code. */
    protected int width = 0;

    /** The vertical size specified by attribute or by code. */
    protected int height = 0;

    /** The holder. */
    protected Container owner = null;

    /**
     * The visibility. You can exclude the element from chart logic processing line by hiding it
     */
    protected boolean visible = true;

    /** The active. Check if this element can participate on layout operations */
    protected boolean active = true;

    @Override
    protected void applyAttribute(final Resources resources, final String parts, final int position, final AttributeSet provider) {
        if ("visible".equalsIgnoreCase(parts)) //$NON-NLS-1$
        {
            // Boolean.parseBoolean yields false for anything but "true" in any case, including a
            // missing value.
            this.setVisible(Boolean.parseBoolean(provider.getAttributeValue(position)));
        } else if ("dock".equalsIgnoreCase(parts)) //$NON-NLS-1$
        {
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for an unknown
            // name.
            this.setDock(Side.valueOf(provider.getAttributeValue(position)));
        } else if ("align".equalsIgnoreCase(parts)) //$NON-NLS-1$
        {
            this.setAlign(Align.valueOf(provider.getAttributeValue(position)));
        }

        super.applyAttribute(resources, parts, position, provider);
    }

    /**
     * Measures the element.
     * 
     * @param constraint
     *            The available size on input; receives the size required by the element.
     */
    public void measure(final Point constraint) {
        // By default no space is requested. Subclasses overwrite the point with the size they
        // want.
        constraint.set(0, 0);
    }

    /**
     * Reflow the drawing routines to arrange elements inside of a container
     * 
     * @param available
     *            The bounds available for the element. On return it holds the bounds actually used by the
     *            element.
     */
    public void arrange(final Rect available) {
        switch (this.align) {
            case Center:
                // Uses width and height from the last measure, not the available size. For
                // example, centre x 50 with width 41 gives 30..71.
                this.bounds.left = available.centerX() - (this.width / 2);
                this.bounds.top = available.centerY() - (this.height / 2);
                this.bounds.right = this.bounds.left + this.width;
                this.bounds.bottom = this.bounds.top + this.height;
            break;
            case Far:
                this.bounds.right = available.right;
                this.bounds.bottom = available.bottom;
                this.bounds.left = this.bounds.right - this.width;
                this.bounds.top = this.bounds.bottom - this.height;
            break;
            case Near:
                this.bounds.left = available.left;
                this.bounds.top = available.top;
                this.bounds.right = this.bounds.left + this.width;
                this.bounds.bottom = this.bounds.top + this.height;
            break;
            case Stretch:
                // Only Stretch takes the whole area and ignores width and height.
                this.bounds.set(available);
            break;
        }
        // The caller's rectangle is overwritten with the bounds actually used.
        available.set(this.bounds);
    }

    /** Sets the container owning this element. */
    protected void setOwner(final Container owner) {
        this.owner = owner;
    }

    /**
     * Sets the align.
     * 
     * @param align
     *            the new align
     */
    public void setAlign(final Align align) {
        if (this.align != align) {
            this.align = align;

            this.invalidate(true);
        }
    }

    /** Updates the dock side and layout content. */
    public void setDock(final Side dock) {
        if (this.dock != dock) {
            this.dock = dock;

            this.invalidate(true);
        }
    }

    /** Updates the visibility state and layout content. */
    public void setVisible(final boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                this.invalidate(true);
            } else if (null != this.owner) {
                this.owner.invalidate(1);
            }
        }
    }

    /** Invoked on any content related operation. Notify the holder that something happen inside. */
    protected void invalidate(final boolean affects) {
        // Hidden or unowned elements never notify. true is sent as flag 1 and false as 0.
        if (this.visible && (null != this.owner)) {
            this.owner.invalidate(affects ? 1 : 0);
        }
    }

    /** Gets the located state. */
    protected boolean isActive() {
        return this.active;
    }

    /**
     * Gets the docking side of this element.
     * 
     * @return The docking side of this element.
     */
    public Side getDock() {
        return this.dock;
    }

    /**
     * Checks if this element was configured for draw routines.
     * 
     * @return True if this element was enabled for draw routines.
     */
    public boolean isVisible() {
        return this.visible;
    }

    /** @return The boundary size of element's internal structure. */
    public Rect getBounds() {
        return this.bounds;
    }

    /**
     * Gets the parent container to this element.
     * 
     * @return The parent container. Null if not yet parented.
     */
    @Override
    protected Container getParent() {
        return this.owner;
    }
}
