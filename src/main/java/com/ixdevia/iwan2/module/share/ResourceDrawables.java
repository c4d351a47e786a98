/*
 * Chooses the typed-array resource for theme 1 or theme 2, obtains it, reads the drawable at the
 * given index and recycles the array before returning the drawable.
 */
package com.ixdevia.iwan2.module.share;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.ixdevia.iwan2.R;

public class ResourceDrawables {
	
	public static Drawable getThemeDrawable(Context context, int index, int theme){
		
		int resId = 0;
		
		switch (theme) {
		
		case 1:
			resId = R.array.image_whitetheme_resid;
			break;
		case 2:
			resId = R.array.image_blacktheme_resid;
			break;
		default:
			break;
		}
		
		Resources resource = context.getResources();
		TypedArray icons = resource.obtainTypedArray(resId);
		Drawable drawable = icons.getDrawable(index);
		// The drawable is read first, because the array must not be used after it is recycled.
		icons.recycle();
		
		return drawable;
	}

}
