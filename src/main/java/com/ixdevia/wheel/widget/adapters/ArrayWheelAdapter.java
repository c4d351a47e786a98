/*
 * Presents an array's elements as wheel items, using each element's toString text.
 */
package com.ixdevia.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel items taken from an array.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// The element at index must be non-null, and index must lie inside the array.
		return items[index].toString();
	}
}
