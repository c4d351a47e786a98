/*
 * Holds the integer resource id of the container view that activities place fragments into.
 */
package com.ixdevia.fitband.android.commons;

public final class R$id {
	public static final int layout_content = 2131624217;
}
