/*
 * Reads the BLE connection parameters from a login-style server response and stores them locally
 * as the bleConnectParam value through OtherManager. Nothing is saved when the bleparams block is
 * absent or its connparams string is blank. Any exception, including a JSON parse failure or a
 * null parse result, is printed and swallowed.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.BleParams;
import com.ixdevia.iwan2.common.api.http.entity.response.Logindata;
import com.ixdevia.iwan2.common.db.entity.Other;
import dolphin.tools.util.StringUtil;

class BleParamHandler extends HttpCallback{
    final SyncManager parent;

    BleParamHandler(SyncManager parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onResponse(final Context context, String str) {
        try{
            Logindata data = JSON.parseObject(str, Logindata.class);
            BleParams devData = data.getBleparams();
            if (devData != null) {
                if (!StringUtil.isBlank(devData.getConnparams())) {
                    OtherManager otherManager=new OtherManager(context, parent.appContext);
                    otherManager.saveTypedValue(Other.Type.bleConnectParam, devData.getConnparams());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
