package com.ixdevia.iwan2.module.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.UserManager;

import host.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicSetTest {

	private ServerStandIn server;
	private Context context;
	private User user;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		Register register = new Register();
		register.setUsername("ann");
		register.setPasswd("secret");
		final boolean[] done = new boolean[1];
		HttpClient.register(context, register, new HttpCallback(context) {
			@Override
			public void onSuccess(Context context, String data) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 500 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done[0]);
		new AccountStore(context).saveAccount("ann", "secret");
		user = new User();
		user.setId("ann");
		new UserManager(context, DatabaseHelper.getDataBaseHelper2(context)).saveUser(user);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void savedSettingIsReadBackAndSynced() throws Exception {
		ActivityController<MusicSet> controller = Robolectric.buildActivity(MusicSet.class).setup();
		MusicSet set = controller.get();
		((CheckBox) set.findViewById(R.id.music_set_play_checkbox_id)).setChecked(true);
		ListView options = (ListView) set.findViewById(R.id.music_set_time_id);
		options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
		controller.pause().stop().destroy();

		OtherManager others = new OtherManager(context, DatabaseHelper.getDataBaseHelper2(context));
		Other music = others.findOther(user, Other.Type.music);
		assertEquals("01,90", music.getValue());
		for (int i = 0; i < 500 && !others.findOther(user, Other.Type.music).getSync(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(others.findOther(user, Other.Type.music).getSync());

		MusicSet again = Robolectric.buildActivity(MusicSet.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.music_set_play_checkbox_id)).isChecked());
		assertEquals(context.getString(R.string.music_auto_str3, "90"),
				((TextView) again.findViewById(R.id.music_set_time_title_id)).getText().toString());
	}
}
