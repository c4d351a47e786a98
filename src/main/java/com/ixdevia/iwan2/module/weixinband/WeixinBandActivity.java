/*
 * Screen that hosts WeixinBandFragment: setupActivity lets the base class set up first, then puts
 * a new fragment into the container view, and launch starts the screen from a given context.
 */
package com.ixdevia.iwan2.module.weixinband;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.module.weixinband.fragment.WeixinBandFragment;

import java.io.IOException;

public class WeixinBandActivity extends BaseActivity2 {

    @Override
    protected void setupActivity(Bundle savedInstanceState) throws IOException {
        super.setupActivity(savedInstanceState);
        // replace discards any fragment already in the container, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_push_remind_fragment, new WeixinBandFragment()).commit();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WeixinBandActivity.class));
    }
}
