/*
 * Holds the layout id constant template_activity for this package.
 */
package com.ixdevia.download;

public final class R$layout {
    public static final int template_activity = 2130903154;
}
