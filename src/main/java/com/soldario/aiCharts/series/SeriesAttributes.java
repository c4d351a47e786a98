/*
 * Static Attribute definitions keyed to ChartType, each with a name, a value type and a default;
 * the class itself is never instantiated.
 */
package com.soldario.aiCharts.series;

import com.soldario.aiCharts.layout.Attribute;
import com.soldario.aiCharts.layout.ChartType;

/** Attributes shared by the line series. */
final class SeriesAttributes {
    /** Radius of the hit region around a point. */
    static final Attribute<Integer> POINT_SIZE = Attribute.define("point_size", ChartType.class, Integer.class, Integer.valueOf(6));
    static final Attribute<StepMode> STEP_MODE = Attribute.define("step_mode", ChartType.class, StepMode.class, StepMode.None);
    /**
     * The default is positive infinity, a threshold no finite distance can exceed.
     */
    static final Attribute<Double> STEP_THRESHOLD = Attribute.define("step_threshold", ChartType.class, Double.class,
            Double.valueOf(Double.POSITIVE_INFINITY));
    /**
     * Gaps are not skipped unless this is set.
     */
    static final Attribute<Boolean> SKIP_GAPS = Attribute.define("skip_gaps", ChartType.class, Boolean.class, Boolean.FALSE);

    private SeriesAttributes() {
    }
}
