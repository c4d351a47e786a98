/*
 * Activity for the profile form. setupActivity inflates login_user_info into the base container,
 * loads the current user (or a new one keyed by the saved account name) and fills the fields.
 * onClick checks that birthday, height, weight and sex are given. It then copies the form into the
 * user, marks it non-empty and saves it through UserManager. firstFill, taken at load time,
 * decides whether StartActivity runs again after saving.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.band.Gender;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.module.start.StartActivity;

import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 个人资料：生日、性别、身高、体重、地址。Saved locally and sent to the server; the menu header
 * reloads. A profile filled here for the first time goes on to the start's routing.
 */
public class InfoActivity extends BaseActivity2 implements View.OnClickListener {

    private EditText birthdayInput, heightInput, weightInput, addressInput;
    private RadioGroup sexGroup;
    private UserManager userManager;
    private User user;
    /**
     * True when the loaded user had isEmpty null or true; set once in setupActivity.
     */
    private boolean firstFill;

    public static void start( Context context ) {
        context.startActivity( new Intent( context, InfoActivity.class ) );
    }

    @Override
    protected void setupActivity( Bundle savedInstanceState ) throws IOException {
        super.setupActivity( savedInstanceState );
        getLayoutInflater().inflate( R.layout.login_user_info, (ViewGroup)findViewById( R.id.c_fragment_container ) );
        birthdayInput = (EditText)findViewById( R.id.info_birthday );
        heightInput = (EditText)findViewById( R.id.info_height );
        weightInput = (EditText)findViewById( R.id.info_weight );
        addressInput = (EditText)findViewById( R.id.info_address );
        sexGroup = (RadioGroup)findViewById( R.id.info_sex );
        findViewById( R.id.info_save ).setOnClickListener( this );

        userManager = new UserManager( this, getDatabaseHelper() );
        try {
            user = userManager.getCurrentUser();
        } catch ( SQLException e ) {
            // A database error leaves user null, so the fallback below builds a fresh user.
            e.printStackTrace();
        }
        if ( user == null ) {
            user = new User();
            // The new user's id is the username of the account stored by AccountStore.
            user.setId( new AccountStore( this ).loadAccount().getUsername() );
        }
        firstFill = user.getIsEmpty() == null || user.getIsEmpty();
        birthdayInput.setText( user.getBirthday() );
        heightInput.setText( user.getHeight() );
        weightInput.setText( user.getWeight() );
        addressInput.setText( user.getAddress() );
        // With no stored sex neither button is checked, so saving is refused until one is picked.
        if ( user.getSex() != null ) {
            sexGroup.check( user.getSex() == Gender.MALE ? R.id.info_male : R.id.info_female );
        }
    }

    @Override
    public void onClick( View v ) {
        String birthday = birthdayInput.getText().toString().trim();
        String height = heightInput.getText().toString().trim();
        String weight = weightInput.getText().toString().trim();
        int sex = sexGroup.getCheckedRadioButtonId();
        // Address is the only optional field; -1 is RadioGroup's value when nothing is checked.
        if ( StringUtil.isBlank( birthday ) || StringUtil.isBlank( height ) || StringUtil.isBlank( weight ) || sex == -1 ) {
            ToastUtil.showShortToast( this, getString( R.string.info_required ) );
            return;
        }
        user.setBirthday( birthday );
        user.setHeight( height );
        user.setWeight( weight );
        user.setAddress( addressInput.getText().toString().trim() );
        // Any checked id other than info_male is saved as FEMALE.
        user.setSex( sex == R.id.info_male ? Gender.MALE : Gender.FEMALE );
        user.setIsEmpty( false );
        userManager.updateUser( user );
        // Asks listeners of this action, such as the menu header, to reload the user they show.
        sendBroadcast( new Intent( "com.ixdevia.iwan2.UpdatePhoto" ) );
        if ( firstFill ) {
            // On a first fill StartActivity runs again and, with auto-login on, now finds a
            // non-empty user and opens the main screen.
            startActivity( new Intent( this, StartActivity.class ) );
        }
        finish();
    }
}
