package com.soldario.aiCharts.layout;

/**
 * Drops the cached legend items and invalidates the owner when the provider accepts the notified flags.
 */
final class LegendListener implements FlagListener {

    /** The legend. */
    private Legend legend;

    /**
     * Instantiates a new legend listener.
     * 
     * @param legend
     *            The legend.
     */
    LegendListener(final Legend legend) {
        super();
        this.legend = legend;
    }

    @Override
    public final void onFlags(final int flags) {
        // Dropping the cache forces a rebuild on the next draw, measure or arrange. The listener
        // is registered only while the legend is owned.
        if (this.legend.provider.accepts(flags)) {
            this.legend.items = null;
            this.legend.owner.invalidate(1);
        }
    }
}
