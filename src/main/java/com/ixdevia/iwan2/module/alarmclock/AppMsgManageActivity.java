/*
 * Hosts a PushRemindFragment: after the base setup it replaces whatever is in the
 * activity_push_remind_fragment container with a new fragment instance, and launch starts the
 * activity from a given Context.
 */
package com.ixdevia.iwan2.module.alarmclock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.module.alarmclock.pushremind.PushRemindFragment;

import java.io.IOException;

public class AppMsgManageActivity extends BaseActivity2{

	@Override
	public void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.activity_push_remind_fragment, new PushRemindFragment())
		.commit();
	}



	public static void launch(Context context) {
		context.startActivity(new Intent(context,AppMsgManageActivity.class));
	}
	
}
