/*
 * DEFAULT is the only instance since the constructor is private; it selects value index 0.
 */
package com.soldario.aiCharts.layout;

/** How a series reads its points: valueIndex is the value drawn. */
public final class SeriesStyle {
    public static final SeriesStyle DEFAULT = new SeriesStyle(0);

    public final int valueIndex;

    private SeriesStyle(int valueIndex) {
        this.valueIndex = valueIndex;
    }
}
