/*
 * Parses a non-blank upgrade response into Upgradedata and runs an UpgradeTask on it through
 * ORMLite's callInTransaction on the VersionManager's connection source. The task commits if it
 * returns and rolls back if it throws. A SQLException from the transaction is printed and
 * swallowed.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.Upgradedata;
import com.j256.ormlite.misc.TransactionManager;

import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

class UpgradeCallback extends HttpCallback {
    final VersionManager parent;
    final OtherManager otherDao;

    UpgradeCallback(VersionManager parent, Context context, OtherManager otherDao) {
        super(context);
        this.parent = parent;
        this.otherDao = otherDao;
    }

    @Override
    public void onResponse(final Context context, String str) {
        if (StringUtil.isBlank(str)) return;
        Upgradedata data = JSON.parseObject(str, Upgradedata.class);
        try {
            TransactionManager.callInTransaction(parent.databaseHelper.getConnectionSource(), new UpgradeTask(this, data, context));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
