/*
 * Holds the resource id of the layout that TemplateActivity sets as its content view.
 */
package com.ixdevia.fitband.android.commons;

public final class R$layout {
	public static final int template_activity = 2130903154;
}
