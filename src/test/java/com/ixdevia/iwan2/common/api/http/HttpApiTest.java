/*
 * Tests the HTTP API against a local ServerStandIn that each test starts fresh and stops
 * afterwards. setUp points both server bases at it and registers the user every test relies on.
 * Each call gets a Result callback, and await drives the main looper until it fires, so requests
 * run one after another. The tests cover login, sport upload with ranged download, and partial
 * settings updates.
 */
package com.ixdevia.iwan2.common.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSetting;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadSportData;
import com.ixdevia.iwan2.common.api.http.entity.request.Login;
import com.ixdevia.iwan2.common.api.http.entity.request.Register;
import com.ixdevia.iwan2.common.api.http.entity.response.Logindata;
import com.ixdevia.iwan2.common.api.http.entity.response.ParamSetdata;
import com.ixdevia.iwan2.common.api.http.entity.response.SportListdata;

import host.ServerStandIn;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

	private ServerStandIn server;
	private Context context;

	/** Records the outcome; the answer comes through the main looper, which await idles. */
	static class Result extends HttpCallback {
		/**
		 * Set by any of the three callbacks; data stays null on errors and code stays null on
		 * success, which the assertions rely on.
		 */
		boolean done;
		String data;
		String code;

		Result(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(Context context, String data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onError(Context context, String errorCode, String errorMessage) {
			code = errorCode;
			done = true;
		}

		@Override
		public void onHttpFailure(int statusCode, Header[] headers, String body, Throwable error) {
			// Prefixing the status keeps code non-null for any HTTP-level failure, so
			// assertNull(code) catches those too.
			code = "http " + statusCode;
			done = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new ServerStandIn(0, null);
		server.start();
		// Both base URLs go to the same local server, so requests made through either path reach
		// it.
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		Register register = new Register();
		register.setUsername("ann");
		register.setPasswd("5f933566e6a228758725650790720349");
		register.setEmail("ann@example.com");
		Result r = new Result(context);
		HttpClient.register(context, register, r);
		// Registration must succeed; a failure stops the test before its body runs.
		assertNull(await(r).code);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Result await(Result r) throws InterruptedException {
		// Up to 1000 rounds of idling plus a 10 ms sleep, about 10 s, before giving up with a
		// failed assertion.
		for (int i = 0; i < 1000 && !r.done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(r.done);
		return r;
	}

	private Result login(String passwd) throws InterruptedException {
		Login login = new Login();
		login.setUsername("ann");
		login.setPasswd(passwd);
		Result r = new Result(context);
		HttpApi.login(context, login, r);
		return await(r);
	}

	@Test
	public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
		// The same password string registered in setUp.
		Result ok = login("5f933566e6a228758725650790720349");
		assertNull(ok.code);
		Logindata data = JSON.parseObject(ok.data, Logindata.class);
		assertTrue(data.getInfo() != null);

		Result wrong = login("0000");
		// A refusal may arrive as an error code or as an HTTP failure; either way code is set, and
		// it must not be "0".
		assertTrue(wrong.code != null && !"0".equals(wrong.code));
		assertNull(wrong.data);
	}

	private static CommitSportData.Detail detail(String start, int steps) {
		CommitSportData.Detail d = new CommitSportData.Detail();
		d.setStartTime(start);
		d.setPace(steps);
		// Derived fields: 1200 steps give distance 600 by integer halving and calorie 60; 300
		// steps give 150 and 15.
		d.setDistance(steps / 2);
		d.setCalorie(steps / 20f);
		d.setLivenCode("1");
		d.setSportTypeCode("2");
		return d;
	}

	private static CommitSportData.Day day(String gdate, CommitSportData.Detail... details) {
		CommitSportData.Day day = new CommitSportData.Day();
		day.setGdate(gdate);
		day.setDetail(new ArrayList<CommitSportData.Detail>(Arrays.asList(details)));
		return day;
	}

	@Test
	public void uploadedSportComesBackByDateRange() throws Exception {
		CommitSportData commit = new CommitSportData();
		commit.setUsername("ann");
		commit.setSportdata(Arrays.asList(day("20240301", detail("20240301081500", 1200), detail("20240301120000", 300)),
				day("20240305", detail("20240305090000", 800))));
		Result sent = new Result(context);
		HttpApi.commitSportData(context, commit, sent);
		// The response data parses as an array of two entries, matching the two days sent.
		assertEquals(2, JSON.parseArray(await(sent).data).size());

		LoadSportData load = new LoadSportData();
		load.setUsername("ann");
		// The range covers only the first uploaded day, so its two details come back and the later
		// day's one does not.
		load.setStartDate("20240301");
		load.setEndDate("20240302");
		Result got = new Result(context);
		HttpApi.loadSportData(context, load, got);
		List<SportListdata> list = JSON.parseArray(await(got).data, SportListdata.class);
		assertEquals(2, list.size());
		SportListdata first = list.get(0);
		// Records are expected in upload order, with the fields derived in detail intact.
		assertEquals("20240301081500", first.getStartTime());
		assertEquals(Integer.valueOf(1200), first.getPace());
		assertEquals(Integer.valueOf(600), first.getDistance());
		assertEquals(60f, first.getCalorie(), 0.001f);
		assertEquals("1", first.getLivenCode());
		assertEquals("2", first.getSportTypeCode());
		assertEquals(Integer.valueOf(300), list.get(1).getPace());
	}

	@Test
	public void partialSettingsUpdateKeepsTheOtherSettings() throws Exception {
		CommitSetting first = new CommitSetting();
		first.setUsername("ann");
		first.setAlarm("0730,1");
		first.setMusic("1,30");
		Result r1 = new Result(context);
		IntelHttpHelper.SettingCommit(context, first, r1);
		await(r1);
		// The second commit omits alarm, changes music and adds sedentary; the fetch must show all
		// three merged.
		CommitSetting second = new CommitSetting();
		second.setUsername("ann");
		second.setMusic("0,30");
		second.setSedentary("1,9,18,60");
		Result r2 = new Result(context);
		IntelHttpHelper.SettingCommit(context, second, r2);
		await(r2);

		Common common = new Common();
		common.setUsername("ann");
		Result got = new Result(context);
		IntelHttpHelper.SettingFetch(context, common, got);
		ParamSetdata settings = JSON.parseObject(await(got).data, ParamSetdata.class);
		assertEquals("0730,1", settings.getAlarm());
		assertEquals("0,30", settings.getMusic());
		assertEquals("1,9,18,60", settings.getSedentary());
		// caller was never sent, so it stays null.
		assertNull(settings.getCaller());
	}
}
