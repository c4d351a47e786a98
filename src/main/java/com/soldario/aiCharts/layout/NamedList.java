/*
 * An ObservableList that refuses, through onAdding, to add an element whose name is already taken,
 * and finds elements by a linear search on name.
 */
package com.soldario.aiCharts.layout;

import java.security.InvalidParameterException;

/** A list of named elements, looked up by name. */
public class NamedList<T extends Named> extends ObservableList<T> {
    private static final long serialVersionUID = 1L;

    public NamedList(ChangeListener<T> listener) {
        super(listener);
    }

    @Override
    protected void onAdding(T item) {
        checkName(item.getName());
    }

    /** @return the first element with this name, or null. */
    public final T findByName(String name) {
        for (T item : this) {
            // Utils.areEqual treats two nulls as equal, so findByName(null) returns the first
            // unnamed element.
            if (Utils.areEqual(item.getName(), name)) {
                return item;
            }
        }
        return null;
    }

    /** Throws when another element already has this name; unnamed elements never clash. */
    public final void checkName(String name) {
        if ((name != null) && (findByName(name) != null)) {
            throw new InvalidParameterException("Name already used: " + name);
        }
    }
}
