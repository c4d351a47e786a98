/*
 * Registration screen. It binds the inputs, prefills the username from the stored account, and
 * refreshes right/wrong icons beside each field whenever focus changes. On the register button it
 * first checks presence rules and then format rules, posting the first failure's code to
 * messageHandler. If both checks pass, it replaces the password field with its encoded form and
 * sends the request. RegisterResponseHandler then reads the username, password, accountStore and
 * activity fields from this fragment.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.util.PasswordEncoder;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.Account;
import com.ixdevia.iwan2.common.sync.AccountStore;
import dolphin.tools.util.StringUtil;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    LinearLayout backLayout;
    private TextView titleView;

    RelativeLayout usernameLayout, emailLayout, passwordLayout;
    TextView usernameError, emailError, passwordError, confirmError;
    private ImageView usernameIcon, emailIcon, passwordIcon, confirmIcon;
    private EditText usernameInput, emailInput, passwordInput, confirmInput;
    private Button registerButton;

    /**
     * Set in createView; goBack and RegisterResponseHandler both depend on it.
     */
    LoginActivity activity;

    /**
     * These hold the trimmed text captured by the last validateForm; after a successful click,
     * password holds the encoded value that the response handler saves to the account store.
     */
    protected String username = "";
    protected String password = "";
    protected String confirmPassword = "";
    protected String email = "";

    protected AccountStore accountStore = null;

    /**
     * Validation failures are posted here as numeric codes rather than shown directly.
     */
    Handler messageHandler = new RegisterMessageHandler( this );

    @Override
    public View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        activity = (LoginActivity)getActivity();
        View v = inflater.inflate( R.layout.activity_register, null );

        // Must be built before bindViews, which loads the stored account from it to prefill the
        // username.
        accountStore = new AccountStore( activity );
        bindViews( v );

        return v;
    }

    @Override
    public void onClick( View v ) {
        if ( R.id.back_layout == v.getId() ) {
            goBack();
        } else if ( R.id.register_button == v.getId() ) {
            // validateForm runs first and fills the fields that validateAccount checks; && stops
            // at the first failing stage, so each click posts at most one message.
            if ( validateForm() && validateAccount() ) {
                try {
                    // If encoding throws, no request is sent. Because validateForm re-reads the
                    // inputs on every click, the password is never encoded twice across repeated
                    // clicks.
                    password = PasswordEncoder.encode( password );
                    submitRegistration();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void goBack() {
        activity.finishLogin();
    }

    protected void submitRegistration() {
        try {
            Register register = new Register();
            register.setUsername( username );
            register.setPasswd( password );
            register.setEmail( email );
            // The response handler reads username, password, accountStore and activity from this
            // fragment when the request succeeds.
            HttpClient.register( activity, register, new RegisterResponseHandler( this, activity ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void bindViews( View v ) {
        titleView = (TextView)v.findViewById( R.id.title );
        backLayout = (LinearLayout)v.findViewById( R.id.back_layout );
        emailError = (TextView)v.findViewById( R.id.email_error );
        usernameError = (TextView)v.findViewById( R.id.username_error );
        passwordError = (TextView)v.findViewById( R.id.password_error );
        confirmError = (TextView)v.findViewById( R.id.confirm_password_error );
        usernameInput = (EditText)v.findViewById( R.id.username_et );
        passwordInput = (EditText)v.findViewById( R.id.password_et );
        confirmInput = (EditText)v.findViewById( R.id.c_password_et );
        emailInput = (EditText)v.findViewById( R.id.e_mail_et );
        registerButton = (Button)v.findViewById( R.id.register_button );
        usernameLayout = (RelativeLayout)v.findViewById( R.id.username_layout );
        emailIcon = (ImageView)v.findViewById( R.id.email_icon );
        usernameIcon = (ImageView)v.findViewById( R.id.username_icon );
        passwordIcon = (ImageView)v.findViewById( R.id.password_icon );
        confirmIcon = (ImageView)v.findViewById( R.id.confirm_password_icon );
        passwordLayout = (RelativeLayout)v.findViewById( R.id.password_layout );
        emailLayout = (RelativeLayout)v.findViewById( R.id.email_layout );

        registerButton.setOnClickListener( this );
        backLayout.setOnClickListener( this );

        // Only a stored username is prefilled; the password box is emptied.
        Account account = accountStore.loadAccount();
        if ( account != null ) {
            String username = account.getUsername();
            if ( username != null ) {
                usernameInput.setText( username );
                passwordInput.setText( "" );
            }
        }
        titleView.setText( getString( R.string.device_register ) );

        bindListeners();
    }

    private void bindListeners() {
        usernameInput.setOnFocusChangeListener( this );
        emailInput.setOnFocusChangeListener( this );
        passwordInput.setOnFocusChangeListener( this );
        confirmInput.setOnFocusChangeListener( this );

        usernameInput.addTextChangedListener( new UsernameWatcher( this ) );
        emailInput.addTextChangedListener( new EmailWatcher( this ) );
        passwordInput.addTextChangedListener( new PasswordWatcher( this ) );
        confirmInput.addTextChangedListener( new ConfirmWatcher( this ) );
    }

    /**
     * Updates every field's indicator: a blank field hides its icon and shows its error text,
     * while a non-blank one hides the error and shows a right or wrong icon according to
     * FieldValidator.
     */
    private void refreshFieldStatus() {
        username = usernameInput.getText().toString().trim();
        // The password is read into a local, so focus changes never overwrite the password field
        // used for submission, while the username, confirmPassword and email fields are
        // overwritten.
        String password = passwordInput.getText().toString().trim();
        confirmPassword = confirmInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();

        if ( !StringUtil.isBlank( username ) ) {
            if ( FieldValidator.isValidUsername( username ) ) {
                usernameIcon.setBackgroundResource( R.drawable.right_icon );
            } else {
                usernameIcon.setBackgroundResource( R.drawable.wrong_icon );
            }
            usernameIcon.setVisibility( View.VISIBLE );
            usernameError.setVisibility( View.GONE );
        } else {
            usernameIcon.setVisibility( View.GONE );
            usernameError.setVisibility( View.VISIBLE );
        }

        if ( !StringUtil.isBlank( email ) ) {
            if ( FieldValidator.isValidEmail( email ) ) {
                emailIcon.setBackgroundResource( R.drawable.right_icon );
            } else {
                emailIcon.setBackgroundResource( R.drawable.wrong_icon );
            }
            emailIcon.setVisibility( View.VISIBLE );
            emailError.setVisibility( View.GONE );
        } else {
            emailIcon.setVisibility( View.GONE );
            emailError.setVisibility( View.VISIBLE );
        }

        if ( !StringUtil.isBlank( password ) ) {
            if ( FieldValidator.isValidPassword( password ) ) {
                passwordIcon.setBackgroundResource( R.drawable.right_icon );
            } else {
                passwordIcon.setBackgroundResource( R.drawable.wrong_icon );
            }
            passwordIcon.setVisibility( View.VISIBLE );
            passwordError.setVisibility( View.GONE );
        } else {
            passwordIcon.setVisibility( View.GONE );
            passwordError.setVisibility( View.VISIBLE );
        }

        if ( !StringUtil.isBlank( confirmPassword ) ) {
            // Confirmation is marked right only when it passes the password check and equals a
            // non-blank password; a confirmation that differs by a single character shows wrong.
            if ( FieldValidator.isValidPassword( confirmPassword ) && !StringUtil.isBlank( password ) && confirmPassword.equals( password ) ) {
                confirmIcon.setBackgroundResource( R.drawable.right_icon );
            } else {
                confirmIcon.setBackgroundResource( R.drawable.wrong_icon );
            }
            confirmIcon.setVisibility( View.VISIBLE );
            confirmError.setVisibility( View.GONE );
        } else {
            confirmIcon.setVisibility( View.GONE );
            confirmError.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        // Any focus gain or loss on any of the four inputs refreshes all the indicators at once.
        refreshFieldStatus();
    }

    /**
     * Applies the presence rules in a fixed order and posts a code only for the first failure: 9
     * for an empty username, 12 for a bad email, 10 for an empty password or confirmation, 11 for
     * a mismatch.
     */
    private boolean validateForm() {

        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        confirmPassword = confirmInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();

        boolean result = false;
        Message message = new Message();
        // -1 means no message to show
        message.what = -1;
        if ( "".equals( username ) ) {
            message.what = 9;
            usernameInput.requestFocus();
        } else if ( emailInput.isShown() && !FieldValidator.isValidEmail( email ) ) {
            message.what = 12;
            emailInput.requestFocus();
        } else if ( ( passwordInput.isShown() && "".equals( password ) ) || ( confirmInput.isShown() && "".equals( confirmPassword ) ) ) {
            message.what = 10;
            // Focus goes to the password box when it is empty, otherwise to the confirmation box.
            if ( "".equals( password ) ) {
                passwordInput.requestFocus();
            } else {
                confirmInput.requestFocus();
            }
        } else if ( confirmInput.isShown() && !password.equals( confirmPassword ) ) {
            message.what = 11;
            passwordInput.requestFocus();
        } else {
            result = true;
        }
        // A passing form sends nothing, because what is still -1.
        if ( message.what != -1 ) {
            messageHandler.sendMessage( message );
        }
        return result;
    }

    /**
     * Runs after validateForm and uses the fields it stored; the username is checked first (13),
     * then the password (14). The password is still unencoded here, so the format check applies to
     * what the user typed.
     */
    private boolean validateAccount() {
        boolean result = false;
        Message message = new Message();
        message.what = -1;
        if ( !FieldValidator.isValidUsername( username ) ) {
            message.what = 13;
            usernameInput.requestFocus();
        } else if ( !FieldValidator.isValidPassword( password ) ) {
            message.what = 14;
            passwordInput.requestFocus();
        } else {
            result = true;
        }
        if ( message.what != -1 ) {
            messageHandler.sendMessage( message );
        }
        return result;
    }

}
