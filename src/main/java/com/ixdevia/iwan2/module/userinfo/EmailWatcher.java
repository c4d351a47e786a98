/*
 * Text watcher with the same body as ConfirmWatcher, driving RegisterFragment.emailError instead.
 */
package com.ixdevia.iwan2.module.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's "required" line only while the field is empty.
 */
class EmailWatcher implements TextWatcher {

    final RegisterFragment fragment;

    EmailWatcher( final RegisterFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
    }

    @Override
    public void afterTextChanged( Editable s ) {
        // Only emptiness is checked here; an address in the wrong format hides the line just the
        // same.
        fragment.emailError.setVisibility( s.toString().trim().length() == 0 ? View.VISIBLE : View.GONE );
    }
}
