/*
 * dpToPx rounds, so 3 dp at density 1.5 gives 5; getScreenWidth returns the current display width
 * in pixels.
 */
package fynn.util;

import android.content.Context;

public class ScreenUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
