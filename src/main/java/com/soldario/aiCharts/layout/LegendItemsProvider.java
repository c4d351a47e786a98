package com.soldario.aiCharts.layout;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Class LegendItemsProvider.
 */
public abstract class LegendItemsProvider {

    /** The items. */
    protected final Vector<LegendItem> items = new Vector<LegendItem>();

    /** The item factory. */
    protected final ItemFactory<LegendItem> factory;

    /** The legend. */
    protected Legend legend;

    /**
     * Instantiates a new legend items provider.
     * 
     * @param factory
     *            The items factory.
     */
    protected LegendItemsProvider(final ItemFactory<LegendItem> factory) {
        this.factory = factory;
    }

    /**
     * Builds the items collection.
     * 
     * @return The elements.
     */
    protected List<LegendItem> buildItems() {
        // A null source leaves the cached items untouched.
        final List<?> source = this.getSourceItems();

        if (null != source) {
            final int length = source.size();
            // The vector is padded with nulls or truncated to the source size. The factory gets
            // the previous item at each index, possibly null.
            this.items.setSize(length);
            for (int i = 0; i < length; i++) {
                final LegendItem item = this.items.get(i);
                final LegendItem updated = this.factory.create(source.get(i), item);

                updated.setLegend(this.legend);
                this.items.set(i, updated);
            }
        }

        // The same vector is returned every time, so the legend's cached list is this instance.
        return this.items;
    }

    /**
     * Sets the legend to be associated with current provider.
     * 
     * @param parent
     *            The parent legend.
     */
    void setLegend(final Legend parent) {
        // Rebinding to the same legend or to null is allowed. The cached items are cleared either
        // way.
        if ((null != this.legend) && (null != parent) && (this.legend != parent)) {
            throw new InvalidParameterException("Legend is already set.");
        }

        this.legend = parent;
        this.items.clear();
    }

    /**
     * Checks whether the notified flags require the items to be rebuilt.
     * 
     * @param flags
     *            The flags.
     * @return True, if accepts.
     */
    boolean accepts(final int flags) {
        // By default no flags cause a rebuild.
        return false;
    }

    /**
     * Returns the source objects the legend items are built from.
     * 
     * @return The source items.
     */
    protected List<?> getSourceItems() {
        return null;
    }

    /**
     * Finds the series.
     * 
     * @return The list of series connected to current legend.
     */
    protected ArrayList<Series> findSeries() {
        final ArrayList<Series> series = new ArrayList<Series>();
        // Requires the legend to be owned, since getParent is null otherwise.
        for (final Series alias : this.legend.getParent().getSeries()) {

            // find the series for legend
            if (alias.getLegend() == this.legend) {
                series.add(alias);
            }
        }
        return series;
    }
}
