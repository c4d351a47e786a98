/*
 * Carries optional resource ids for the notification titles and icon; a null field keeps the
 * service default.
 */
package com.ixdevia.download;

import java.io.Serializable;

public class NotificationStrings implements Serializable {
    public Integer failureTitle;
    public Integer startTitle;
    public Integer successTitle;
    public Integer stopTitle;
    public Integer downloadingTitle;
    public Integer icon;
}
