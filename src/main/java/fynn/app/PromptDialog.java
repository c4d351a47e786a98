/*
 * Configures the window of a Dialog subclass so that it is narrower than the screen. During
 * onCreate, the window width becomes the screen width minus a 30-unit margin converted by
 * ScreenUtil on each side.
 */
package fynn.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import com.ixdevia.iwan2.R;
import fynn.util.ScreenUtil;

@SuppressLint("InflateParams")
public class PromptDialog extends Dialog {

    /**
     * Kept only so onCreate can measure the screen and convert the margin.
     */
    private Context context;

    protected PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PromptDialog(Context context) {
        this(context, R.style.PromptDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int pad = ScreenUtil.dpToPx(context, 30.0F);
        // For example, if pad comes back as 90 on a 1080-pixel-wide screen, the width is 1080 -
        // 2*90 = 900.
        wl.width = ScreenUtil.getScreenWidth(context) - pad * 2;
        window.setAttributes(wl);
    }
}
