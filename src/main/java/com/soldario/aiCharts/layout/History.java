/*
 * Appends values to a private list in call order; nothing is ever removed, and duplicates and null
 * are kept.
 */
package com.soldario.aiCharts.layout;

import java.util.ArrayList;
import java.util.List;

/** Changes recorded by the elements of a container, oldest first. */
public final class History {
    private final List<Object> records = new ArrayList<Object>();

    public void record(Object value) {
        this.records.add(value);
    }
}
