/*
 * Defines one column attribute, keyed by name and ColumnSeries and defaulting to Anchor.Far; the
 * private constructor blocks instances.
 */
package com.soldario.aiCharts.series;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.model.Anchor;

/** Attributes of the column series. */
final class ColumnAttributes {
    /** Which value of a column a point stands for. */
    static final Attribute<Anchor> ANCHOR = Attribute.define("anchor", ColumnSeries.class, Anchor.class, Anchor.Far);

    private ColumnAttributes() {
    }
}
