/*
 * LabelState reads this to swap the measured width and height and to rotate the drawn text.
 */
package com.soldario.aiCharts.layout;

/** Text direction of a label. */
enum LabelPlacement {
    HORIZONTAL, VERTICAL_LEFT, VERTICAL_RIGHT
}
