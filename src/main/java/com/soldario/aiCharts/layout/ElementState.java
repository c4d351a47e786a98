package com.soldario.aiCharts.layout;

/** A state entry of a container. */
public final class ElementState {
}
