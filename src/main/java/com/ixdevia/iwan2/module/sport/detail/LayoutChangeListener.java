/*
 * Callback interface a view calls when its layout bounds change.
 */
package com.ixdevia.iwan2.module.sport.detail;

public interface LayoutChangeListener {

    public void onLayoutChanged();
}
