/*
 * Lets a wheel read its item count and each item's text by index.
 */
package com.ixdevia.wheel.widget.adapters;

/**
 * Items of a wheel, as texts.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);
}
