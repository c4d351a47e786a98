/*
 * Hosts login and registration in one fragment container: setup puts a fresh login form in,
 * showRegister replaces it with the register form and records that on the back stack, and
 * finishLogin pops the stack so the login form returns.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;

import java.io.IOException;

/**
 * 登录：登录表单（LoginFragment），注册表单（RegisterFragment）叠在其上。
 */
public class LoginActivity extends BaseActivity2 {

    /**
     * mode 1: the login form (the only mode the app starts).
     */
    public static void start( Context context, int mode ) {
        context.startActivity( new Intent( context, LoginActivity.class ) );
    }

    @Override
    protected void setupActivity( Bundle savedInstanceState ) throws IOException {
        super.setupActivity( savedInstanceState );
        getSupportFragmentManager().beginTransaction().replace( R.id.c_fragment_container, new LoginFragment() ).commit();
    }

    /** 显示注册表单，返回键回到登录表单 */
    void showRegister() {
        // Because this replace is on the back stack, the system back key undoes it just as
        // finishLogin does.
        getSupportFragmentManager().beginTransaction().replace( R.id.c_fragment_container, new RegisterFragment() )
                .addToBackStack( null ).commit();
    }

    /** 离开注册表单，回到登录表单 */
    public void finishLogin() {
        // The pop runs asynchronously, and with an empty back stack, when the login form already
        // shows, it does nothing.
        getSupportFragmentManager().popBackStack();
    }
}
