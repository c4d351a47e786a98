/*
 * Stores the BLE connection parameters downloaded from the server. The body is parsed into
 * BleParams, and a non-blank connparams string is saved as the bleConnectParam entry through
 * OtherManager. Blank bodies, null results and blank values leave the stored value untouched, and
 * no runner sync hook is called here.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.BleParams;
import com.ixdevia.iwan2.common.db.entity.Other;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

class BleParamsCallback extends HttpCallback {
    final BleSyncRunner owner;

    BleParamsCallback(BleSyncRunner o, Context context) {
        super(context);
        this.owner = o;
    }

    @Override
    public void onSuccess(Context context, String s) {
        super.onSuccess(context, s);
        if (!StringUtil.isBlank(s)) {
            BleParams result = JSON.parseObject(s, BleParams.class);
            if (result != null && !StringUtil.isBlank(result.getConnparams())) {
                try {
                    OtherManager m = new OtherManager(context, owner.dbHelper);
                    // Save errors are only printed, and the caller is not told about them.
                    m.saveTypedValue(Other.Type.bleConnectParam, result.getConnparams());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
