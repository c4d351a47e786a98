/*
 * Two-constant enum; no behaviour is attached here.
 */
package com.soldario.aiCharts.model;

/** Whether an area's outline runs all around it or only along the data line. */
public enum BorderStyle {
    All, Simple
}
