/*
 * Replaces its whole content from a list and sorts in place with a comparator; Collections.sort is
 * stable, so equal points keep their prior order.
 */
package com.soldario.aiCharts.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The points of a series in the order they are drawn. */
final class PointBuffer extends ArrayList<DataPoint> {
    private static final long serialVersionUID = 1L;

    void setItems(List<DataPoint> points) {
        clear();
        addAll(points);
    }

    void sortItems(Comparator<DataPoint> comparator) {
        Collections.sort(this, comparator);
    }
}
