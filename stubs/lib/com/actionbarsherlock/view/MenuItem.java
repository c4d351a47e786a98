// A small working replacement of ActionBarSherlock's MenuItem, written from its callers.
package com.actionbarsherlock.view;

public interface MenuItem {
	int getItemId();
}
