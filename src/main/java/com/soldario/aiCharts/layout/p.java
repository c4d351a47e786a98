/*
 * Single-method interface that is handed an Axis and a list of m labels.
 */
package com.soldario.aiCharts.layout;

import java.util.List;

/** Supplies the labels of an axis for its visible window. */
public interface p {
    void a(Axis axis, List<m> labels);
}
