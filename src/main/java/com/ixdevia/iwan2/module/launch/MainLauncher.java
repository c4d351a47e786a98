/*
 * Picks which main screen to open from the main_activity string resource and starts it, passing
 * along the optional history flag.
 */
package com.ixdevia.iwan2.module.launch;

import android.content.Context;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.main.Main4Activity;
import com.ixdevia.iwan2.module.main.MainActivity2;

public class MainLauncher {

    /** 按配置的版本启动对应的主界面 */
    public static void launchMain(Context context, Boolean historyFlag) {
        String mainActivityVersion = getVersion(context);

        // Main4Activity always takes a boolean, so a null flag becomes false; versions 3, 2 and 1
        // use the plain start method when the flag is null.
        if ("4".equals(mainActivityVersion)) {
            Main4Activity.start(context, historyFlag == null ? false : historyFlag.booleanValue());
        } else if ("3".equals(mainActivityVersion)) {
            if (historyFlag == null) {
                MainActivity2.start(context);
            } else {
                MainActivity2.startWithHistory(context, historyFlag.booleanValue());
            }
        } else if ("2".equals(mainActivityVersion) ||"1".equals(mainActivityVersion)){

            if (historyFlag == null) {
            	MainActivity.start(context);

            } else {
            	MainActivity.startWithHistory(context, historyFlag.booleanValue());
            }
        }
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context) {
        // Read from resources on every call, so the result follows the current resource
        // configuration.
        String mainActivityVersion = context.getString(R.string.main_activity);

        return mainActivityVersion;
    }

}
