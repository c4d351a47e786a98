package com.soldario.aiCharts.layout;

/**
 * added receives the entering item and removed the leaving one, as ObservableList sends them.
 */
public interface ChangeListener<E> {
	void onChanged(E added, E removed, int index);
}
