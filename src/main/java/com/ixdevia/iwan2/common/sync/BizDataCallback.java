/*
 * Turns the server's reply to a combined business-data download into a sync outcome, reported
 * through BleSyncRunner's static hooks. A blank body counts as finished. Otherwise the JSON is
 * parsed into LoadBizData and saved by SaveBizDataTask inside one ORMLite transaction on the
 * owner's database connection. HTTP-level and API-level failures both report failure.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.LoadBizData;
import com.j256.ormlite.misc.TransactionManager;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

import org.apache.http.Header;

class BizDataCallback extends HttpCallback {
    /**
     * Runner whose context and dbHelper are used here; SaveBizDataTask reaches the database helper
     * through this field.
     */
    final BleSyncRunner owner;

    BizDataCallback(BleSyncRunner o, Context context) {
        super(context);
        this.owner = o;
    }

    @Override
    public void onHttpFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        super.onHttpFailure(statusCode, headers, responseString, error);
        // This overload receives no context, so the runner's context is used.
        com.ixdevia.iwan2.common.sync.BleSyncRunner.onSyncFailed(owner.context);
    }

    @Override
    public void onFailure(Context context, String code, String errorMessage) {
        super.onFailure(context, code, errorMessage);
        com.ixdevia.iwan2.common.sync.BleSyncRunner.onSyncFailed(context);
    }

    @Override
    public void onSuccess(Context context, String s) {
        if (StringUtil.isBlank(s)) {
            BleSyncRunner.onSyncFinished(context);
        } else {
            LoadBizData result = JSON.parseObject(s, LoadBizData.class);
            try {
                // One transaction means sleeps and sports are committed together or rolled back
                // together. A ParseException from the task also arrives in the catch below,
                // wrapped as an SQLException by ORMLite.
                TransactionManager.callInTransaction(owner.dbHelper.getConnectionSource(), new SaveBizDataTask(this, context, result));
            } catch (SQLException e) {
                BleSyncRunner.onSyncFailed(context);
                e.printStackTrace();
            }
        }
    }
}
