/*
 * Turns check codes from the register form into short toasts: each code picks one string resource,
 * shown with the fragment's activity as context.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.R;
import dolphin.tools.util.ToastUtil;

/**
 * Shows the register form's check failures, posted by code as ActionMessageHandler takes them,
 * plus 12 for an invalid e-mail.
 */
class RegisterMessageHandler extends Handler {

    final RegisterFragment fragment;

    RegisterMessageHandler( final RegisterFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( Message msg ) {
        int text;
        switch ( msg.what ) {
        case 9:
            text = R.string.input_username;
            break;
        case 10:
            text = R.string.input_password;
            break;
        case 11:
            text = R.string.password_mismatch;
            break;
        case 12:
            text = R.string.invalid_email;
            break;
        case 13:
            text = R.string.invalid_username;
            break;
        case 14:
            text = R.string.invalid_password;
            break;
        default:
            // Any other code is dropped without a toast.
            return;
        }
        // getString needs the fragment to be still attached, so a message handled after it is
        // detached fails here.
        ToastUtil.showShortToast( fragment.activity, fragment.getString( text ) );
    }
}
