/*
 * Holds the default ItemFactory, which refills the given item or makes a new one, then gives it an
 * icon and a text.
 */
package com.soldario.aiCharts.layout;

/** The legend item factories. */
public final class ItemFactories {
    /** An icon in the element's colours followed by its name (a series) or its value (a point). */
    public static final ItemFactory<LegendItem> defaultFactory = new ItemFactory<LegendItem>() {
        @Override
        public LegendItem create(Object source, LegendItem previous) {
            final LegendItem item = (previous == null) ? new LegendItem() : previous;
            final Element element = (Element) source;

            item.clear();
            item.setTag(source);
            item.addDrawable(new AttributesDrawable(element));
            // Any source that is not a Series is cast to DataPoint, so the source must be one of
            // the two; a point shows its value at index 0 through String.valueOf.
            item.addText((element instanceof Series) ? ((Series) element).getName() : String.valueOf(((DataPoint) element).getValue(0)));
            return item;
        }
    };

    private ItemFactories() {
    }
}
