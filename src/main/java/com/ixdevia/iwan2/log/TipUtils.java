/*
 * Shows a short text in a popup below a view.
 */
package com.ixdevia.iwan2.log;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipUtils {

	/**
	 * Shows the text in a small popup below the anchor; a touch outside closes it.
	 */
	public static void showTip(Context context, View anchor, String text) {
		TextView tipView = new TextView(context);
		tipView.setText(text);
		tipView.setTextColor(Color.WHITE);
		// 8 dp turned into pixels; at a density of 2.0 that is 16 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		tipView.setPadding(padding, padding, padding, padding);
		// The popup is focusable, so it takes touches and the back key while shown.
		PopupWindow popup = new PopupWindow(tipView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// A translucent dark background, set so that the outside touch enabled next can dismiss
		// the popup.
		popup.setBackgroundDrawable(new ColorDrawable(0xCC333333));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}
}
