/*
 * Holds one phone notification for the band as public fields, all set by a single constructor, and
 * is Serializable so it can be passed as a whole.
 */
package com.ixdevia.fitband.core.common.notify.ancs.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A phone notification as it goes to the band: type (0 call, 2 contacts, 3 other), the app's
 * package, the title, the app name as subtitle, and the text.
 */
public class NotificationInfo implements Serializable {
	public int type;
	public String packageName;
	public String title;
	public String subtitle;
	public String message;
	public Date date;

	/**
	 * The arguments are stored as given and nothing is checked, so the Date object is shared with
	 * the caller.
	 */
	public NotificationInfo(int type, String packageName, String title, String subtitle, String message, Date date) {
		this.type = type;
		this.packageName = packageName;
		this.title = title;
		this.subtitle = subtitle;
		this.message = message;
		this.date = date;
	}
}
