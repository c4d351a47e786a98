/*
 * Maps a type name to a new ChartType by reflection, and hands out one shared ColumnSeries
 * instance on every getDefault call.
 */
package com.soldario.aiCharts.series;

import com.soldario.aiCharts.layout.ChartType;

import java.security.InvalidParameterException;

/** The series types by name: "Column" is ColumnSeries, "StepArea" StepAreaSeries and so on. */
public final class SeriesTypes {
    private static final ChartType DEFAULT = new ColumnSeries();

    private SeriesTypes() {
    }

    public static ChartType getDefault() {
        return DEFAULT;
    }

    public static ChartType fromName(String name) {
        try {
            // The class name is the package, the given name and "Series"; that class needs a
            // public no-argument constructor.
            return (ChartType) Class.forName("com.soldario.aiCharts.series." + name + "Series").newInstance();
        } catch (Exception e) {
            // Any failure, including a missing class or one that is not a ChartType, becomes this
            // exception.
            throw new InvalidParameterException("Unknown series type: " + name);
        }
    }
}
