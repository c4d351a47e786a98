package com.soldario.aiCharts.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * This class extends {@link LegendItemsProvider} and builds the collection of source elements
 * as item source for Legend. If there are more than one series attached to Legend we provide a collection of
 * 'series' itself.
 */
public final class DefaultItemsProvider extends LegendItemsProvider {

    /**
     * Instantiates a new items provider.
     */
    public DefaultItemsProvider() {
        this(ItemFactories.defaultFactory);
    }

    public DefaultItemsProvider(final ItemFactory<LegendItem> factory) {
        super(factory);
    }

    @Override
    final boolean accepts(final int flags) {
        // Rebuild when flag bit 0x20 or 0x10 is set.
        return ((flags & 0x20) == 32) || ((flags & 0x10) == 16);
    }

    @Override
    protected final List<?> getSourceItems() {
        List<?> result;

        // query the series for legend
        final ArrayList<Series> series = this.findSeries();
        // One series lists its points, and several list the series themselves. None yields null,
        // so the previously built items are kept.
        if (series.size() == 1) {
            // get series points store
            result = series.get(0).getPoints().points;
        } else if (series.size() > 0) {
            // build series list as source data
            result = series;
        } else {
            result = super.getSourceItems();
        }

        return result;
    }
}
