/*
 * Shows a message as a long or short Toast; Toast.makeText needs a thread with a Looper, usually
 * the main thread.
 */
package dolphin.tools.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
