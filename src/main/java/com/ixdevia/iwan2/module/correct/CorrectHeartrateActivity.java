/*
 * Hosts the heart-rate calibration screen: after the base setup, it puts a new HeartrateFragment
 * into the base frame layout, replacing whatever fragment was there, and commits.
 */
package com.ixdevia.iwan2.module.correct;

import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.module.correct.refresh.HeartrateFragment;

import java.io.IOException;

public class CorrectHeartrateActivity extends BaseActivity2 {

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {

		super.setupActivity(savedInstanceState);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.base_frameLayout, new HeartrateFragment()).commit();
	}
}
