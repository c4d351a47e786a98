/*
 * Holder that pairs an item id and a label with a ClickCallback. Id, label and callback have
 * getters and setters; visible starts false.
 */
package com.ixdevia.iwan2.module.widget;

public class ClickItem {
	
	private int itemId;
	
	private String label;
	
	private boolean visible = false;
	
	private ClickCallback callback;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ClickCallback getCallback() {
		return callback;
	}

	public void setCallback(ClickCallback callback) {
		this.callback = callback;
	}

}
