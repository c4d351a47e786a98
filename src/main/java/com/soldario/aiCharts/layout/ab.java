/*
 * A typed ArrayList with no behaviour of its own.
 */
package com.soldario.aiCharts.layout;

import java.util.ArrayList;

/** The labels set on an axis by hand. */
public final class ab<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;
}
