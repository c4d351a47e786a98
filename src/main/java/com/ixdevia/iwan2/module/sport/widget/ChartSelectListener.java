/*
 * Callback that receives a selected chart point's coordinates, value and type.
 */
package com.ixdevia.iwan2.module.sport.widget;

public interface ChartSelectListener {

	void onPointSelected(double x, double y, double value, int type);
}
