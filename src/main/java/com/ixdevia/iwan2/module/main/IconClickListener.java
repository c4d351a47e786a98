/*
 * Click listener that calls loadUrl on the owning WebFragment on every tap.
 */
package com.ixdevia.iwan2.module.main;

import android.view.View;

class IconClickListener implements View.OnClickListener {
	final WebFragment owner;

	IconClickListener(WebFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadUrl();
	}
}
