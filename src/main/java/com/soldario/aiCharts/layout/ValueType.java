/*
 * Plain two-constant enum; the constants carry no fields or methods.
 */
package com.soldario.aiCharts.layout;

/** Kind of values on an axis: plain numbers or dates in epoch milliseconds. */
public enum ValueType {
    Double, Date
}
