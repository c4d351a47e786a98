/*
 * A dockable chart label that shows text, optionally over a background drawable loaded from layout
 * attributes. measure sizes it from the text plus the image's padding. arrange then lays the text
 * out inside the final bounds minus that same padding. drawLabel paints the image over the whole
 * bounds before the text. The dock side decides whether the text runs horizontally or is turned to
 * one side.
 */
package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.soldario.aiCharts.model.Anchor;

public final class LabelElement extends DockableElement {
    private LabelState labelState = new LabelState();
    private Drawable image = null;

    /** Initializes a new instance of the {@link LabelElement} class. */
    public LabelElement() {
        // The paint starts white and anti-aliased; drawLabel overwrites the anti-alias flag from
        // the parent on every draw.
        labelState.paint = new Paint();
        labelState.paint.setColor(Color.WHITE);
        labelState.paint.setAntiAlias(true);
    }

    @Override
    protected final void applyAttribute(Resources resources, String attribute, int index, AttributeSet attrs) {
        if ("image".equalsIgnoreCase(attribute)) {
            // -1 is the fallback returned when the attribute holds no resource reference; the
            // image is also left unset when no Resources are supplied.
            final int resId = attrs.getAttributeResourceValue(index, -1);

            if ((resId != -1) && (resources != null)) {
                this.image = resources.getDrawable(resId);
            }
        } else if ("text".equalsIgnoreCase(attribute)) {
            this.labelState.text = attrs.getAttributeValue(index);
        }
        // NOTE: code for parameter 'Anchor'
        else if ("halign".equalsIgnoreCase(attribute)) {
            final Anchor oldV = Alignment.getVertical(labelState.alignment);
            final Anchor newH = Anchor.valueOf(attrs.getAttributeValue(index));

            this.labelState.anchor = Alignment.combine(newH, oldV);
        } else if ("valign".equalsIgnoreCase(attribute)) {
            final Anchor newV = Anchor.valueOf(attrs.getAttributeValue(index));
            final Anchor oldH = Alignment.getHorizontal(this.labelState.alignment);

            this.labelState.anchor = Alignment.combine(oldH, newV);
            // NOTE: end of code for parameter 'Anchor'
        }

        // Every attribute, including the ones handled above, is also passed on to the base class.
        super.applyAttribute(resources, attribute, index, attrs);
    }

    protected final void drawLabel(Canvas canvas) {
        if (this.image != null) {
            // The image is stretched to the full element bounds, so its padding area surrounds the
            // text laid out in arrange.
            this.image.setBounds(this.bounds);
            this.image.draw(canvas);
        }

        this.labelState.paint.setAntiAlias(getParent().isAntiAlias());

        this.labelState.draw(canvas, null);
    }

    @Override
    public final void measure(Point size) {
        final int availableWidth = size.x;
        final int availableHeight = size.y;

        // The offered size is not used as a limit: the text's own extent is taken, and size is
        // then overwritten with the result.
        this.labelState.measure(null);

        this.width = (int) labelState.width;
        this.height = (int) labelState.height;

        if (this.image != null) {
            Rect padding = new Rect();

            this.image.getPadding(padding);

            this.width += padding.left + padding.right;
            this.height += padding.top + padding.bottom;

            // Example: text 40 by 12 with padding 4 on every side gives 48 by 20; an image whose
            // minimum width is 60 widens that to 60 by 20.
            this.width = Math.max(width, this.image.getMinimumWidth());
            this.height = Math.max(height, this.image.getMinimumHeight());
        }

        size.set(this.width, this.height);
    }

    @Override
    public final void arrange(Rect finalRect) {
        super.arrange(finalRect);

        if (this.image != null) {
            Rect padding = new Rect();

            this.image.getPadding(padding);

            // The text box is the final bounds inset by the image padding, mirroring how measure
            // added that padding.
            this.labelState.layout(this.bounds.left + padding.left, this.bounds.top + padding.top,
                    this.bounds.right - padding.right, this.bounds.bottom - padding.bottom,
                    null);
        } else {
            this.labelState.layout(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom, null);
        }
    }

    /**
     * Sets the dock side and the label's placement based on it.
     */
    @Override
    public final void setDock(Side oldSide) {
        super.setDock(oldSide);

        // Top and Bottom give horizontal text, and Left and Right give the two vertical
        // placements; any other side leaves the previous placement unchanged.
        switch (oldSide) {
        case Top:
        case Bottom:
            labelState.placement = LabelPlacement.HORIZONTAL;
            break;
        case Left:
            labelState.placement = LabelPlacement.VERTICAL_LEFT;
            break;
        case Right:
            labelState.placement = LabelPlacement.VERTICAL_RIGHT;
            break;
        default:
            break;
        }
    }
}
