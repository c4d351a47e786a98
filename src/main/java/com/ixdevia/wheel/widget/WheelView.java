/*
 * Adapts a WheelViewAdapter to the platform NumberPicker: the adapter's texts become the displayed
 * values over the range 0 to count-1, so the picker's value is the item index.
 */
package com.ixdevia.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.ixdevia.wheel.widget.adapters.WheelViewAdapter;

/**
 * Scroll wheel for picking one item of an adapter, shown with the platform's number picker.
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Blocks focus to the picker's inner text field, so items are chosen by scrolling rather
		// than by typing.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		int count = adapter.getItemsCount();
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = adapter.getItemText(i).toString();
		}
		// The old values are cleared before the range changes, so the picker never indexes an
		// older, shorter array while the range grows.
		setDisplayedValues(null);
		setMinValue(0);
		// Needs at least one item, since an empty adapter gives a maximum of -1.
		setMaxValue(count - 1);
		setDisplayedValues(items);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}
}
