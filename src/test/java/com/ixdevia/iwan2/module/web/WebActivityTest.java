/*
 * Fetches the club join page from ServerStandIn once, then opens WebActivity on the same address.
 * Each test picks one of that page's own links and hands it to the activity's WebViewClient, as a
 * tap would. It then checks what reached BandStandIn and which javascript: URL the WebView loaded
 * back. The main looper must be idled between a tap and a check, because the band answers through
 * delayed posts on that looper.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;
import android.content.Intent;

import com.ixdevia.iwan2.BandTestSetup;
import com.ixdevia.iwan2.common.app.service.MyService;
import com.ixdevia.iwan2.common.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.BandStandIn;
import host.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club page served by the server stand-in, its links as the web screen intercepts them. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private Context context;
	private BandStandIn band;
	private ServerStandIn server;
	private ServiceController<MyService> service;
	private ActivityController<WebActivity> controller;
	private WebActivity web;
	private String page;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BandTestSetup.runTasksInline();
		DatabaseHelper db = BandTestSetup.signIn(context);
		// The band is installed before link receives it, so the service starts with a band that
		// already exists.
		band = BandStandIn.install(context);
		service = BandTestSetup.link(context, db, band);

		server = new ServerStandIn(0, null);
		server.start();
		String url = server.url() + "/fitbands/clg_join.html?username=tester";
		InputStream in = new URL(url).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one token; an empty body would throw NoSuchElementException here.
		page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The activity gets the same URL through PARAM_01, so the links that tap finds in page are
		// the ones the screen shows.
		controller = Robolectric.buildActivity(WebActivity.class,
				new Intent(context, WebActivity.class).putExtra(WebActivity.PARAM_01, url)).setup();
		web = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
		BandTestSetup.release(context, service);
		server.stop();
	}

	private void idle() {
		// Runs main-looper tasks due within three seconds of virtual time, which covers the band's
		// delayed replies and the page callbacks they trigger.
		shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** What the user taps: the page's link whose address holds the given text. */
	private void tap(String link) {
		// link is pasted into the pattern unquoted, so any regex characters in it would act as
		// regex; group 1 is the whole href value, e.g. the first address holding "bandele".
		Matcher m = Pattern.compile("href=\"([^\"]*" + link + "[^\"]*)\"").matcher(page);
		assertTrue(m.find());
		// true means the client handled the link itself instead of letting the WebView navigate to
		// it.
		assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, m.group(1)));
	}

	@Test
	public void batteryLinkAsksTheBandAndShowsItsValue() {
		band.setBattery(64);
		tap("bandele");
		idle();
		assertTrue(band.getReceived().contains("AT+BATT"));
		// The band's reply "AT+BATT:64" must come back to the page as a call of its bandele
		// function with 64.
		assertEquals("javascript:bandele(64)", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void sportModeLinkLetsTheBandsHeartRateReachThePage() {
		tap("sport1");
		idle();
		// The sport link has to send "AT+STRGTH=1", since the band keeps the value after '='.
		assertEquals("1", band.getSetting("AT+STRGTH"));
		band.pushHeartRate(88);
		idle();
		assertEquals("javascript:heartrate(88)", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void closeLinkFinishesTheScreen() {
		tap("/close");
		// No idle: the close link has to finish the screen inside shouldOverrideUrlLoading.
		assertTrue(web.isFinishing());
	}
}
