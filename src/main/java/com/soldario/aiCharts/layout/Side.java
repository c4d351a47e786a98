/*
 * The vertical flag is fixed per constant, so callers can branch on orientation without a switch.
 */
package com.soldario.aiCharts.layout;

/** A side of a rectangle; Left and Right are the vertical ones. */
public enum Side {
    Left(true), Top(false), Right(true), Bottom(false);

    public final boolean vertical;

    Side(boolean vertical) {
        this.vertical = vertical;
    }
}
