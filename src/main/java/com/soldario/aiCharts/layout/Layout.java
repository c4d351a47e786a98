/*
 * A fixed palette of colours that getEntry cycles through by index, so index 7 in this six-entry
 * palette gets entry 1.
 */
package com.soldario.aiCharts.layout;

import android.graphics.Color;

/** The palette that gives each series of a container its colour by position. */
public final class Layout {
    public static final Layout DEFAULT = new Layout(Color.rgb(38, 166, 230), Color.rgb(32, 72, 170), Color.rgb(150, 90, 200),
            Color.rgb(250, 160, 40), Color.rgb(230, 60, 60), Color.rgb(60, 190, 110));

    private final int[] entries;

    private Layout(int... entries) {
        this.entries = entries;
    }

    public Integer getEntry(int index) {
        // Negative indices use their absolute value: -2 gives entry 2.
        return Integer.valueOf(this.entries[Math.abs(index) % this.entries.length]);
    }
}
