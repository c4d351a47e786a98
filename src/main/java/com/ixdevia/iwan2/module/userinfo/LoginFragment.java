/*
 * Runs the login form. A tap on the login button reads and trims both fields and posts a check
 * code to the handler when one is empty. Otherwise it sends the account with the encoded password
 * to the server while a matte covers the screen. The reply goes to a LoginResponseHandler holding
 * this fragment, the activity and the user DAO, and finishLogin is the exit after success. A saved
 * account prefills the username.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.entity.request.Login;
import com.ixdevia.iwan2.common.api.http.entity.response.UserInfodata;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.Account;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.module.start.StartActivity;
import com.ixdevia.iwan2.util.PasswordEncoder;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

/**
 * Login form: account and password to the server; the password goes encoded, as at register.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in createView, so onClick and finishLogin only work once the view has been made.
     */
    LoginActivity activity;
    AccountStore accountStore;
    /**
     * username holds the last trimmed entry even when a check fails, while password changes only
     * when both fields pass; both start empty.
     */
    String username = "";
    String password = "";
    Handler handler = new ActionMessageHandler( this );

    private EditText usernameInput, passwordInput;

    @Override
    public View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        activity = (LoginActivity)getActivity();
        accountStore = new AccountStore( activity );
        View v = inflater.inflate( R.layout.login_frag, null );
        usernameInput = (EditText)v.findViewById( R.id.login_username );
        passwordInput = (EditText)v.findViewById( R.id.login_password );
        v.findViewById( R.id.btn_login ).setOnClickListener( this );
        v.findViewById( R.id.login_register ).setOnClickListener( this );
        // A stored account with a username fills that field; the password field is always left
        // empty.
        Account account = accountStore.loadAccount();
        if ( account != null && account.getUsername() != null ) {
            usernameInput.setText( account.getUsername() );
        }
        return v;
    }

    @Override
    public void onClick( View v ) {
        if ( R.id.login_register == v.getId() ) {
            activity.showRegister();
        } else if ( R.id.btn_login == v.getId() ) {
            username = usernameInput.getText().toString().trim();
            // Trimmed, so a password of only spaces counts as empty, and outer spaces never reach
            // the encoder.
            String raw = passwordInput.getText().toString().trim();
            // The username is checked first: with both fields empty, only code 9 is posted.
            if ( "".equals( username ) ) {
                handler.sendEmptyMessage( 9 );
            } else if ( "".equals( raw ) ) {
                handler.sendEmptyMessage( 10 );
            } else {
                // Only the encoded form is kept in the field and sent; the raw text stays local to
                // this call.
                password = PasswordEncoder.encode( raw );
                Login login = new Login();
                login.setUsername( username );
                login.setPasswd( password );
                // Shown before the request starts; finishLogin hides it again.
                activity.setMatteVisible( true );
                HttpApi.login( activity, login, new LoginResponseHandler( this, activity, activity.getDatabaseHelper().getUserDao() ) );
            }
        }
    }

    /** The server's reply to a retired (508) release: nothing to store. */
    boolean is508release( String response ) {
        // Exact match only: " 508" or any other text gives false.
        return "508".equals( response );
    }

    /** A profile lacks one of the values the day figures need. */
    boolean isEmpty( UserInfodata info ) {
        // True when any one of the four values is blank, e.g. a profile with a birthday, sex and
        // height but a blank weight.
        return StringUtil.isBlank( info.getBirthday() ) || StringUtil.isBlank( info.getSexCode() )
                || StringUtil.isBlank( info.getHeight() ) || StringUtil.isBlank( info.getWeight() );
    }

    /** Logged in: loads the music library, then the start routes to the profile or the main screen. */
    void finishLogin() {
        activity.setMatteVisible( false );
        // The sync runs on its own thread, not bound to this fragment, so it keeps going after the
        // activity finishes two lines later.
        new Thread( new SendEmptyMessageRunnable( this ) ).start();
        startActivity( new Intent( activity, StartActivity.class ) );
        // Finishing removes the login screen, so back from the start screen does not return to it.
        activity.finish();
    }

    void onMusicSynced() {
        LogUtil.info( "music library loaded after login" );
    }
}
