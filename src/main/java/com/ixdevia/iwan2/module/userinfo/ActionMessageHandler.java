/*
 * Turns integer codes posted to this handler into short toasts on the login fragment's activity:
 * 9, 10 and 11 report a missing username, a missing password or mismatched passwords, and 13 and
 * 14 an invalid username or password. Code 0 syncs the music library if it is not yet synced and
 * then notifies the fragment; all other codes are ignored.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.music.MusicLibController;
import dolphin.tools.util.ToastUtil;

class ActionMessageHandler extends Handler {

    final LoginFragment fragment;

    ActionMessageHandler( final LoginFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( Message msg ) {
        super.handleMessage( msg );
        switch ( msg.what ) {
        case 9:
            ToastUtil.showShortToast( fragment.activity, fragment.getString( R.string.input_username ) );
            break;
        case 10:
            ToastUtil.showShortToast( fragment.activity, fragment.getString( R.string.input_password ) );
            break;
        case 11:
            ToastUtil.showShortToast( fragment.activity, fragment.getString( R.string.password_mismatch ) );
            break;

        case 13: {
            ToastUtil.showShortToast( fragment.activity, fragment.getString( R.string.invalid_username ) );
            break;
        }
        case 14:
            ToastUtil.showShortToast( fragment.activity, fragment.getString( R.string.invalid_password ) );
            break;
        // onMusicSynced is called only when a sync was started here, so an already synced library
        // produces no callback.
        case 0: {
            MusicLibController ctrl = new MusicLibController( fragment.activity );
            if ( !ctrl.isSynced() ) {
                ctrl.sync();
                fragment.onMusicSynced();
            }
            break;
        }
        default:
            break;
        }
    };

}
