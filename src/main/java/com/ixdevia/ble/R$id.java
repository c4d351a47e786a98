/*
 * Holds the view id constant layout_content as a compile-time int.
 */
package com.ixdevia.ble;

public final class R$id {
    public static final int layout_content = 2131624217;
}
