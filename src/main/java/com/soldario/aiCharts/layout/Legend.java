package com.soldario.aiCharts.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart legend. Lays out the items supplied by its items provider either as a flow or as a grid of
 * columns and rows, and draws them over an optional background drawable.
 */
public final class Legend extends DockableElement implements Named {

    /** In grid mode the amount of required columns. */
    private int columns;

    /** In grid mode the amount of occupied aka required rows. */
    private int rows;

    /** The layout algorithm to use by measure and placement operations. */
    private LegendLayout layout = LegendLayout.Auto;

    /** The title of this legend. */
    private String title = null;

    /** The standard padding for content location. */
    private final Point padding = new Point(4, 4);

    /** The real width needed to perform visualization. */
    private int contentWidth = 0;

    /** The real height needed to perform visualization. */
    private int contentHeight = 0;

    /** The optional drawable to be placed as background element. */
    private Drawable background = null;

    /** The items found during measure procedure to render. */
    List<LegendItem> items = null;

    /** The per column width cache. */
    private final ArrayList<Integer> itemWidths = new ArrayList<Integer>();

    /** The measured bounds of items. */
    private Point itemSize = new Point();

    /** The renderable paint instance for this legend. */
    private TextPaint textPaint = new TextPaint();

    /** The listener for owner changes to rebuild legend. */
    private final FlagListener itemsListener = new LegendListener(this);

    /** The provider. */
    LegendItemsProvider provider;

    /**
     * Instantiates a new legend with the default items provider.
     */
    public Legend() {
        this(null, new DefaultItemsProvider());
    }

    /**
     * Instantiates a new legend.
     * 
     * @param provider
     *            The items provider.
     */
    public Legend(final LegendItemsProvider provider) {
        this(null, provider);
    }

    /**
     * Instantiates a new legend.
     * 
     * @param title
     *            The legend name.
     * @param provider
     *            The items provider.
     */
    public Legend(final String title, final LegendItemsProvider provider) {
        super();
        this.title = title;

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);

        this.provider = provider;
        // Binds the provider to this legend. A null provider throws here, and a provider already
        // bound to another legend throws InvalidParameterException.
        this.provider.setLegend(this);
    }

    /**
     * Builds the items list if needed.
     * 
     * @return The collection of valid Legend items.
     */
    private List<LegendItem> fetchItems() {
        // Items are built once and cached until LegendListener drops them.
        if (null == this.items) {
            this.items = this.provider.buildItems();

            if (null == this.items) {
                throw new NullPointerException("Legend items provider cannot return null for legend items"); //$NON-NLS-1$
            }
        }

        return this.items;
    }

    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    protected final void applyAttribute(final Resources resources, final String parts, final int position, final AttributeSet provider) {
        if ("name".equalsIgnoreCase(parts)) {
            this.setName(provider.getAttributeValue(position));
        } else if ("background".equalsIgnoreCase(parts)) {
            final int resource = provider.getAttributeResourceValue(position, -1);
            // -1 marks a missing resource reference. Without resources the background stays unset.
            if ((-1 != resource) && (null != resources)) {
                this.background = resources.getDrawable(resource);
            }
        }

        super.applyAttribute(resources, parts, position, provider);
    }

    /** Draws the background and the items of this legend. */
    public final void draw(final Canvas canvas) {
        final List<LegendItem> local = this.fetchItems();

        // draw background
        if (null != this.background) {
            this.background.setBounds(this.bounds);
            this.background.draw(canvas);
        }

        // draw elements
        for (int i = 0, length = local.size(); i < length; i++) {
            local.get(i).draw(canvas);
        }
    }

    @Override
    public final void measure(final Point constraint) {
        final List<LegendItem> local = this.fetchItems();

        // This is the background drawable's padding, separate from the fixed padding field.
        final Rect padding = new Rect();
        final Point iSize = new Point();

        if (null != this.background) {
            this.background.getPadding(padding);
        }

        final boolean isFlow = this.layout == LegendLayout.Flow;

        // calculate blocks count
        this.itemWidths.clear();
        this.itemSize.set(0, 0);
        for (int i = 0, length = local.size(); i < length; i++) {
            final LegendItem item = local.get(i);

            // measure the item
            item.measure(iSize, this.itemWidths);
            // itemWidths collects, per element index, the widest element across all items, while
            // itemSize keeps the largest item.
            this.itemSize.x = Math.max(iSize.x, this.itemSize.x);
            this.itemSize.y = Math.max(iSize.y, this.itemSize.y);
        }

        if (isFlow) {
            // reset calculation for max elements size
            this.contentWidth = 0;
            this.contentHeight = 0;

            // flow layout is started from the top to bottom
            int block = 0;
            for (int i = 0, length = local.size(); i < length; i++) {
                final LegendItem item = local.get(i);

                // accumulate element to see its influence
                final int width = block + item.size.x + this.padding.x;
                // Flow wraps when the next item would exceed the available width. For example,
                // with a limit of 100, items 40 wide and padding 4, the widths run 44, 88, then
                // 132 wraps, giving contentWidth 88.
                if (width > constraint.x) {
                    // we are out of bounds, place on next line...
                    this.contentWidth = Math.max(block, this.contentWidth);
                    this.contentHeight += this.itemSize.y + this.padding.y;

                    // we will reset the current 'width' and make it equal to
                    // this item for transition
                    block = item.size.x + this.padding.x;
                } else {
                    block = width;
                }
            }

            // update cached values
            this.contentWidth = Math.max(block, this.contentWidth);
            // Counts the last, unfinished line.
            this.contentHeight += this.itemSize.y + this.padding.y;
        } else {
            // Auto lays out horizontally unless the legend is docked to a vertical side.
            final boolean isHorisontal = (this.layout == LegendLayout.Horizontal) || ((this.layout == LegendLayout.Auto) && !this.dock.vertical);

            // calculate the maximum item size
            this.itemSize.x = 0;
            for (final Integer w : this.itemWidths) {
                // In grid mode a cell is as wide as the sum of the per-column widths, so matching
                // elements line up across items.
                this.itemSize.x += w;
            }

            // calculate the grid of columns and rows
            if (isHorisontal) {
                // For example, width 300, padding 4, no background padding and a 60 wide cell give
                // (300 - 4) / 64 = 4 columns, so 10 items need 3 rows.
                this.columns = Utils.clamp((((constraint.x - this.padding.x) - padding.left) - padding.right) / (this.itemSize.x + this.padding.x), 1,
                        local.size());

                this.rows = (int) Math.ceil(((float) local.size()) / columns);
                this.rows = Utils.clamp(rows, 1, local.size());
            } else {
                this.rows = Utils.clamp((((constraint.y - this.padding.x) - padding.top) - padding.bottom) / (this.itemSize.y + this.padding.y), 1, local.size());

                columns = ((int) Math.ceil(((float) local.size()) / this.rows));
                columns = Utils.clamp(columns, 1, local.size());
            }

            // calculate the requested area based on previous values
            this.contentWidth = columns * (this.itemSize.x + this.padding.x);
            // Each cell carries its trailing padding; the leading padding is added once below.
            this.contentHeight = rows * (this.itemSize.y + this.padding.y);
        }

        // The final size is leading padding, plus content, plus background padding. It also drives
        // the alignment in arrange.
        this.width = ((this.padding.x + this.contentWidth) + padding.left) + padding.right;
        this.height = ((this.padding.y + this.contentHeight) + padding.top) + padding.bottom;

        constraint.set(this.width, this.height);
    }

    @Override
    public final void arrange(final Rect allocated) {
        // Aligns bounds using the size from measure, so measure must run first.
        super.arrange(allocated);
        final List<LegendItem> local = this.fetchItems();

        final Rect content = new Rect();
        final boolean isFlow = this.layout == LegendLayout.Flow;

        // offset underlying sides from top
        int left = this.bounds.left + this.padding.x;
        int top = this.bounds.top + this.padding.y;
        int right = this.bounds.right - this.padding.x;
        int bottom = this.bounds.bottom - this.padding.y;

        // remove paddings from content
        if (null != this.background) {
            this.background.getPadding(content);
            left += content.left;
            top += content.top;
            right -= content.right;
            bottom -= content.bottom;
        }

        // arrange
        if (local.size() > 0) {
            if (isFlow) {
                content.set(left, top, right, bottom);

                // build
                for (int i = 0, length = local.size(); i < length; i++) {
                    final LegendItem item = local.get(i);

                    // bounds left + occupied
                    if ((content.left + item.size.x) > right) {
                        // Wrap to the next row when the item would cross the right edge.
                        content.left = left;
                        content.top += this.padding.y + this.itemSize.y;
                    }

                    content.right = content.left + item.size.x;
                    content.bottom = content.top + this.itemSize.y;

                    item.arrange(content, null, false);

                    // jump on next position on x axis
                    content.left += item.size.x + this.padding.x;
                }
            } else {
                // Uses columns and rows from the last measure. Before any grid measure they are
                // zero, and this division throws.
                final int block_width = (right - left) / this.columns;
                final int block_height = (bottom - top) / this.rows;

                // build
                for (int i = 0, length = local.size(); i < length; i++) {
                    final LegendItem item = local.get(i);

                    final int col = i % columns;
                    final int row = i / this.columns;

                    content.left = (col * block_width) + left;
                    content.top = (row * block_height) + top;

                    content.right = content.left + block_width;
                    content.bottom = content.top + block_height;

                    // center the item of measured size inside its cell
                    Gravity.apply(Gravity.CENTER, this.itemSize.x, this.itemSize.y, content, item.bounds);

                    // item.bounds now holds the centred cell, and the fixed widths line the
                    // elements up in columns.
                    item.arrange(item.bounds, this.itemWidths, true);
                }
            }
        }
    }

    @Override
    protected final void setOwner(final Container owner) {
        // Move the items listener from the old owner to the new one, so only flags from the
        // current owner rebuild this legend.
        if (null != this.owner) {
            this.owner.removeListener(this.itemsListener);
        }

        super.setOwner(owner);

        if (null != this.owner) {
            this.owner.addListener(this.itemsListener);
        }
    }

    /**
     * Sets the name of this object.
     * 
     * @param name
     *            The new name for this object.
     */
    @Override
    public final void setName(final String name) {
        if (!Utils.areEqual(this.title, name)) {
            // add history point
            if (null != this.owner) {
                // The owner's history receives the new name before the title changes.
                this.owner.getHistory().record(name);
            }

            this.title = name;
            this.invalidate(true);
        }
    }

    /**
     * Necessary for accurate text measurement.
     * 
     * @return The paint instance used for drawing this legend.
     */
    public final TextPaint getTextPaint() {
        return this.textPaint;
    }
}
