/*
 * Default callback for fetchSportData. It parses the reply into SportListdata records and saves
 * them in one transaction through SaveSportListTask. Blank replies are ignored and save errors are
 * only printed; neither case calls a sync hook.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.SportListdata;
import com.j256.ormlite.misc.TransactionManager;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 获取运动数据回调
 */
class SportListCallback extends HttpCallback {
    final SportSyncManager owner;

    SportListCallback(SportSyncManager o, Context context) {
        super(context);
        this.owner = o;
    }

    @Override
    public void onSuccess(Context context, String s) {
        if (!StringUtil.isBlank(s)) {
            List<SportListdata> items = JSON.parseArray(s, SportListdata.class);
            try {
                // The parsed list is passed as-is, so a reply that parses to null reaches
                // SaveSportListTask's loop unchanged.
                TransactionManager.callInTransaction(owner.dbHelper.getConnectionSource(), new SaveSportListTask(this, context, items));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
