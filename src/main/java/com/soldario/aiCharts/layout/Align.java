/*
 * Placement choices for an element within the space it is given.
 */
package com.soldario.aiCharts.layout;

/** Where an element sits in the area it is given. */
public enum Align {
    Near, Center, Far, Stretch
}
