/*
 * Applies sleep and sport aims returned by the server to local storage through
 * AimSyncManager.saveAims, only when there is a current user. Each aim is applied only where its
 * local record is missing or has its sync flag set. Blank responses are ignored, and database
 * errors are printed rather than passed on.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.AimSetdata;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;

import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

class AimSyncCallback extends HttpCallback {
    final AimSyncManager setter;

    AimSyncCallback(AimSyncManager setter, Context context) {
        super(context);
        this.setter = setter;
    }

    @Override
    public void onResponse(Context context, String str) {
        if (StringUtil.isBlank(str)) return;
        AimSetdata data = JSON.parseObject(str, AimSetdata.class);
        try {
            OtherManager otherManager = new OtherManager(context,setter.databaseHelper);
            UserManager userManager = new UserManager(context,setter.databaseHelper);
            User currentUser = userManager.getCurrentUser();
            if (currentUser != null) {
                Other otherSleep = otherManager.findOther(currentUser, Other.Type.sleepAim);
                // A missing record, or one whose getSync() is true, lets the server value
                // overwrite; otherwise the local sleep aim is left alone.
                if(otherSleep == null || otherSleep.getSync()){
                    String sleepAim = data.getSleepAim();
                    // Sleep and sport are saved in separate calls, each passing null for the other
                    // aim.
                    setter.saveAims(sleepAim,null,true);
                }

                Other otherSport = otherManager.findOther(currentUser, Other.Type.sportAim);
                if(otherSport == null || otherSport.getSync()){
                    // Concatenating with an empty string turns whatever getSportAim returns into
                    // the text that saveAims expects.
                    String sportAim = ""+data.getSportAim();
                    setter.saveAims(null,sportAim,true);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
