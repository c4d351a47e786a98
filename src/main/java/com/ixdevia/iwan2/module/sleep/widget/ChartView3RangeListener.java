/*
 * Callback receiving a chart's visible x range, summed amount and point count.
 */
package com.ixdevia.iwan2.module.sleep.widget;

/**
 * Sleep曲线图，可视范围回调
 */
public interface ChartView3RangeListener {
    public void onRangeChanged(double xAxisLeft, double xAxisRight, double amount, int count);
}
