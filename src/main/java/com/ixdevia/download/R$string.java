/*
 * Holds the default notification title string ids, used when the request's NotificationStrings
 * leaves a title null.
 */
package com.ixdevia.download;

public final class R$string {
    public static final int download_failure = 2131296895;
    public static final int download_start = 2131296896;
    public static final int download_stop = 2131296897;
    public static final int download_success = 2131296898;
    public static final int downloading = 2131296695;
}
