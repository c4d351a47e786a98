/*
 * Handles a successful registration: it saves the fragment's username and encoded password with
 * auto-login on, shows a success toast, opens InfoActivity and finishes the login activity.
 * Failures fall through to HttpCallback's own handling.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.content.Context;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import dolphin.tools.util.ToastUtil;

class RegisterResponseHandler extends HttpCallback {

    final RegisterFragment fragment;

    RegisterResponseHandler( final RegisterFragment fragment, Context context ) {
        super( context );
        this.fragment = fragment;
    }

    @Override
    public void onSuccess( Context context, String responseString ) {
        fragment.accountStore.saveAccount( fragment.username, fragment.password );
        fragment.accountStore.setAutoLogin( true );
        ToastUtil.showShortToast( context, fragment.getString( R.string.register_success ) );
        InfoActivity.start( context );
        fragment.activity.finish();
    }
}
