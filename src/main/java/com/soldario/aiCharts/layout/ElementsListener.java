/*
 * Whatever was added or removed, and at whatever index, every change turns into the same
 * requestLayout(true) call on the item given at construction.
 */
package com.soldario.aiCharts.layout;

/** Lays the legend out again when the elements of one of its items change. */
final class ElementsListener implements ChangeListener<LegendElement> {
    private final LegendItem item;

    ElementsListener(LegendItem item) {
        this.item = item;
    }

    @Override
    public void onChanged(LegendElement added, LegendElement removed, int index) {
        this.item.requestLayout(true);
    }
}
