/*
 * HTTP callback for the login request. On failure or error it hides the activity's matte. On
 * success it saves the credentials with auto-login on and loads or creates the local User row
 * keyed by the username. Unless is508release flags the response, it then parses Logindata into the
 * profile fields, persists the user, stores the device MAC and BLE connection parameters, and
 * calls finishLogin. Any exception on the success path is printed and swallowed.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.response.BleParams;
import com.ixdevia.iwan2.common.api.http.entity.response.Logindata;
import com.ixdevia.iwan2.common.api.http.entity.response.UserInfodata;
import com.ixdevia.iwan2.common.band.Gender;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.j256.ormlite.dao.Dao;
import dolphin.tools.util.StringUtil;

import java.util.List;

import org.apache.http.Header;

class LoginResponseHandler extends HttpCallback {

    final LoginFragment fragment;

    final Dao userDao;

    LoginResponseHandler( final LoginFragment fragment, final Context context, final Dao userDao ) {
        super( context );
        this.fragment = fragment;
        this.userDao = userDao;
    }

    @Override
    public void onFailure( int statusCode, Header[] headers, String errorString, Throwable throwable ) {
        super.onFailure( statusCode, headers, errorString, throwable );
        // The fragment may be detached by the time the response arrives, so the matte is hidden
        // only while an activity is still attached.
        if ( null != fragment.getActivity() ) {
            ( (BaseActivity2)fragment.getActivity() ).setMatteVisible( false );
        }
    }

    @Override
    public void onError( Context context, String errorCode, String errorMessage ) {
        super.onError( context, errorCode, errorMessage );
        if ( null != fragment.getActivity() ) {
            ( (BaseActivity2)fragment.getActivity() ).setMatteVisible( false );
        }
    }

    @Override
    public void onSuccess( final Context context, final String responseString ) {
        // Credentials and auto-login are saved before the body is examined, so they persist even
        // if the parsing below throws or the response is flagged.
        fragment.accountStore.setAutoLogin( true );
        fragment.accountStore.saveAccount( fragment.username, fragment.password );
        try {
            // The username is used as the user's id: if no row matches, a new User with that id is
            // built; otherwise the first match is updated in place.
            List<User> list = userDao.queryForEq( "id", fragment.username );
            User user = null;
            if ( null == list || 0 == list.size() ) {
                user = new User();
                user.setId( fragment.username );
            } else {
                user = list.get( 0 );
            }

            // When is508release returns true, nothing else is stored and finishLogin is not called
            // from here.
            if ( !fragment.is508release( responseString ) ) {
                Logindata ld = JSON.parseObject( responseString, Logindata.class );
                UserInfodata ui = ld.getInfo();
                // The flag starts true and is cleared only when info is present and
                // fragment.isEmpty judges it non-empty; with null info the old profile fields are
                // kept but the flag still becomes true.
                user.setIsEmpty( true );
                if ( null != ui ) {
                    user.setPortraitUrl( ui.getPortraitUrl() );
                    user.setAddress( ui.getAddress() );
                    user.setBirthday( ui.getBirthday() );
                    // A blank sex code clears the stored gender instead of being passed to
                    // Gender.fromValue.
                    user.setSex( StringUtil.isBlank( ui.getSexCode() ) ? null : Gender.fromValue( ui.getSexCode() ) );
                    // height and weight are stored without their decimal part
                    String height = null;
                    // Everything from the first dot on is cut off, so "172.5" becomes "172", "172"
                    // stays as it is, and a null value is stored as null.
                    if ( null != ui.getHeight() ) {
                        int point = ui.getHeight().indexOf( "." );
                        height = point == -1 ? ui.getHeight() : ui.getHeight().substring( 0, point );
                    }
                    user.setHeight( height );
                    String weight = null;
                    if ( null != ui.getWeight() ) {
                        int point = ui.getWeight().indexOf( "." );
                        weight = point == -1 ? ui.getWeight() : ui.getWeight().substring( 0, point );
                    }
                    user.setWeight( weight );
                    if ( !fragment.isEmpty( ui ) ) {
                        user.setIsEmpty( false );
                    }
                }

                // ORMLite's createOrUpdate inserts a new row or overwrites the existing one with
                // the same id.
                userDao.createOrUpdate( user );

                String mac = ld.getMac();
                // A blank MAC skips the device save; otherwise the MAC is recorded against this
                // user, with null for the other two arguments.
                if ( !StringUtil.isBlank( mac ) ) {
                    BtDevDao btDevDao = new BtDevDao( context, fragment.activity.getDatabaseHelper() );
                    btDevDao.saveVersions( user, mac, null, null );
                }

                BleParams bpms = ld.getBleparams();
                // Connection parameters are written under Type.bleConnectParam only when present
                // and non-blank; otherwise any earlier stored value is left as it is.
                if ( null != bpms && !StringUtil.isBlank( bpms.getConnparams() ) ) {
                    OtherManager otherManager = new OtherManager( context, fragment.activity.getDatabaseHelper() );
                    otherManager.saveTypedValue( Type.bleConnectParam, bpms.getConnparams() );
                }

                // This runs only after every store above has succeeded; an exception leaves the
                // login unfinished, and this method does not touch the matte.
                fragment.finishLogin();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
