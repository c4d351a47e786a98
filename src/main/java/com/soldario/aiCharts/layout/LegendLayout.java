/*
 * A plain three-value enum; no behaviour is attached to the constants here.
 */
package com.soldario.aiCharts.layout;

/** How a legend lays out its items. */
public enum LegendLayout {
    Auto, Flow, Horizontal
}
