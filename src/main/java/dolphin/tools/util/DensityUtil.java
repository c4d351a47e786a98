/*
 * dip2px only forwards to DisplayUtil.dpToPx, so both round the same way.
 */
package dolphin.tools.util;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return DisplayUtil.dpToPx(context, dp);
	}
}
