package com.soldario.aiCharts.model;

/**
 * Location of the point relative to the column values.
 * 
 */
public enum Anchor {
    /**
     * Attach point to the lower value of the column.
     * 
     */
    Near,

    /**
     * Place point in the middle between the lower and the upper value of the column.
     * 
     */
    Center,

    /**
     * Attach point to the upper value of the column.
     * 
     */
    Far
}
