/*
 * Holds the default notification small icon id, used when the request gives no icon.
 */
package com.ixdevia.download;

public final class R$drawable {

    /**
     * 默认通知栏图标
     */
    public static final int download_icon = 2130837693;
}
