/*
 * Hosts the privacy policy screen: setup places a new PrivacyPolicyFragment into the R.id.content
 * container, and start launches this activity from a given context.
 */
package com.ixdevia.iwan2.module.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;

import java.io.IOException;

public class PrivacyPolicyActivity extends BaseActivity2 {

    @Override
    protected void setupActivity(Bundle savedInstanceState) throws IOException {
        super.setupActivity(savedInstanceState);
        // replace removes any fragment already in the container, so a recreated activity still
        // ends up with a single fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new PrivacyPolicyFragment()).commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }
}
