/*
 * Two-constant enum with no fields or methods of its own.
 */
package com.soldario.aiCharts.layout;

/** What an axis does with labels that would overlap: draw them all, or hide the ones that collide. */
public enum n {
    Show, Hide
}
