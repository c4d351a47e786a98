package com.soldario.aiCharts.layout;

/**
 * oldValue receives the entering item and newValue the leaving one, as ObservableList sends them.
 */
public interface ChangeListener<E> {
	void onChanged(E oldValue, E newValue, int index);
}
