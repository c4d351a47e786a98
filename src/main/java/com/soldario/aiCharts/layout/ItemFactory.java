/*
 * previous may be null; an implementation may fill it again and return it instead of a new object.
 */
package com.soldario.aiCharts.layout;

/** Builds the legend item of a source object, reusing the previous item when there is one. */
public interface ItemFactory<T> {
    T create(Object source, T previous);
}
