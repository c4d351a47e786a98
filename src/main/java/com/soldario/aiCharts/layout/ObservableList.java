/*
 * An ArrayList that reports insertions, removals and replacements made through its overridden
 * methods to one optional listener as added item, removed item and index. The onAdding hook runs
 * before items enter and does nothing here.
 */
package com.soldario.aiCharts.layout;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 8939892499583059207L;
	/**
	 * Being transient, the listener is null after deserialization, and notifyChanged then reports
	 * nothing.
	 */
	private transient ChangeListener<E> listener;

	public ObservableList(ChangeListener<E> listener) {
		this.listener = listener;
	}

	protected void onAdding(E item) {
	}

	protected void notifyChanged(E added, E removed, int index) {
		if (this.listener != null) {
			listener.onChanged(added, removed, index);
		}
	}

	@Override
	public void add(int location, E object) {
		onAdding(object);

		super.add(location, object);
		notifyChanged(object, null, location);
	}

	@Override
	public final boolean add(E object) {
		onAdding(object);

		boolean result = false;
		if (super.add(object)) {
			notifyChanged(object, null, size() - 1);
			result = true;
		}
		return result;
	}

	@Override
	public boolean addAll(int location, Collection<? extends E> collection) {
		for (E object : collection) {
			onAdding(object);
		}

		boolean result = false;
		if (super.addAll(location, collection)) {
			for (E item : collection) {
				// Items are reported in order at consecutive indices from location; for example,
				// two items added at 3 are reported at 3 and 4.
				notifyChanged(item, null, location);
				location++;
			}
			result = true;
		}

		return result;
	}

	@Override
	public void clear() {
		// The snapshot is taken before clearing so that each removed item can still be reported
		// with its former index.
		Object subset[] = toArray();
		super.clear();

		int index = 0;
		for (Object e : subset) {
			this.notifyChanged(null, (E) e, index);
			index++;
		}

	}

	@Override
	public E remove(int index) {
		E obj = super.remove(index);
		notifyChanged(null, obj, index);
		return obj;
	}

	@Override
	public boolean remove(Object object) {
		// The index must be read before removal; with equal duplicates it is the first one, which
		// is also the one removed.
		int index = indexOf(object);

		boolean result = false;
		if (super.remove(object)) {
			notifyChanged(null, (E) object, index);
			result = true;
		}

		return result;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		Object subset[] = toArray();
		boolean result = super.removeAll(collection);
		if (result) {
			for (int index = 0; index < subset.length; index++) {
				// Reported indices are positions in the snapshot before removal, not in the shrunk
				// list.
				if (collection.contains(subset[index])) {
					notifyChanged(null, (E) subset[index], index);
				}
			}
		}
		return result;
	}

	@Override
	public E set(int location, E object) {
		onAdding(object);

		E set = super.set(location, object);
		// A replacement reports the new item as added and the old one as removed at the same
		// index.
		notifyChanged(object, set, location);
		return set;
	}
}
