/*
 * Holds one integer resource id constant under the upper half 0x7f0c.
 */
package com.talletia.grandband;

public final class R$integer {
    public static final int abs__max_action_buttons = 0x7f0c0000;
}
