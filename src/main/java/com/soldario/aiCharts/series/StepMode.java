package com.soldario.aiCharts.series;

/** When a step line draws the step between two points. */
public enum StepMode {
    /** Always. */
    None,
    /** Only when the points are no further apart than the step threshold. */
    Auto,
    /** Unless the point the step leaves skips gaps. */
    Gaps
}
