/*
 * TextView whose three constructors all end by setting a typeface loaded from the asset path named
 * in the robotobold string resource.
 */
package com.ixdevia.iwan2.module.dfu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

/**
 * @desc:自定义text
 */

public class TrebuchetBoldTextView extends TextView {

    public TrebuchetBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public TrebuchetBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TrebuchetBoldTextView(Context context) {
        super(context);
        applyTypeface();
    }

    private final void applyTypeface() {
        // In the layout editor preview isInEditMode is true, so the asset is not loaded and the
        // view keeps its default typeface. Every other instance creates a new Typeface from the
        // asset.
        if (!isInEditMode()) {
            setTypeface(
                    Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.robotobold)));
        }
    }
}
