/*
 * Three-constant enum with None first; no behaviour is attached here.
 */
package com.soldario.aiCharts.model;

/** The coordinate system a chart type draws in. */
public enum ChartMode {
    None, Cartesian, Polar
}
