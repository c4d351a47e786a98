/*
 * Checks that a profile edited on the phone is uploaded and then restored on a fresh login. setUp
 * starts a local server, registers bob, saves the account and builds a UserManager on the app
 * database. The test updates the user and waits for the sync flag. It then deletes the local row
 * and logs in again, so the profile can only come back from the server. await is the shared wait:
 * each round it drains the main looper and sleeps 10 ms until the condition holds.
 */
package com.ixdevia.iwan2.common.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.band.Gender;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ixdevia.iwan2.common.db.entity.User;

import host.ServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProfileSyncTest {

	private ServerStandIn server;
	private Context context;
	private UserManager users;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		// A one-element array, so the anonymous callback can set a flag that the test thread
		// reads.
		final boolean[] registered = new boolean[1];
		Register register = new Register();
		register.setUsername("bob");
		register.setPasswd("pw");
		HttpClient.register(context, register, new HttpCallback(context) {
			@Override
			public void onSuccess(Context context, String data) {
				registered[0] = true;
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return registered[0];
			}
		});
		new AccountStore(context).saveAccount("bob", "pw");
		users = new UserManager(context, DatabaseHelper.getDataBaseHelper2(context));
	}

	@After
	public void tearDown() {
		server.stop();
		// Drops the helper that OpenHelperManager holds.
		OpenHelperManager.setHelper(null);
	}

	private void await(Callable<Boolean> done) throws Exception {
		// Up to 1000 rounds, about ten seconds of real time; the final call decides the result, so
		// a condition met on the last round still passes.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/** An edited profile goes up, and a re-login brings it back into an empty database. */
	@Test
	public void editedProfileComesBackOnRelogin() throws Exception {
		User user = new User();
		user.setId("bob");
		user.setHeight("172");
		user.setWeight("65");
		user.setSex(Gender.FEMALE);
		user.setBirthday("19900501");
		user.setAddress("Oslo");
		users.updateUser(user);
		// The local row is only deleted after the user reads as synced, so the server already has
		// the edited profile.
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return users.getCurrentUser().getSync();
			}
		});

		// With the local row gone, every field checked below must come from the server.
		users.userDao.deleteById("bob");
		// login(null) runs without a callback; the wait below polls for the user to reappear
		// instead.
		users.login(null);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return users.getCurrentUser() != null;
			}
		});
		User back = users.getCurrentUser();
		assertEquals("172", back.getHeight());
		assertEquals("65", back.getWeight());
		assertEquals(Gender.FEMALE, back.getSex());
		assertEquals("19900501", back.getBirthday());
		assertEquals("Oslo", back.getAddress());
	}
}
