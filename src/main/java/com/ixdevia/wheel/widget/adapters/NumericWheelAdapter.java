/*
 * Presents a run of consecutive integers as wheel items, turning an item index back into minValue
 * plus that index.
 */
package com.ixdevia.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel items min..max, each formatted with an optional format and followed by an optional label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private int minValue;
	private int maxValue;
	private String format;
	private String label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(context, minValue, maxValue, format, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// E.g. min 1, format "%02d" and label "h": index 4 gives value 5 and the text "05h";
		// without a format it is "5h".
		String text = format != null ? String.format(format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}
