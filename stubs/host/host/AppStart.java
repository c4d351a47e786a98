/*
 * Registers an account with an encoded password, a profile and the band's MAC on ServerStandIn by
 * plain HTTP POSTs. It then gives BandStandIn four quarter-hours of 1500 steps from 00:15, and
 * thirty quarter-hours of sleep from 23:00 the evening before with motion 10 at every fourth
 * sample. Next it follows the started-activity queue from the launcher, running started services
 * after each screen, until no activity arrives within 100 settle rounds. On the main screen it
 * waits for the link, taps sync, and waits while the matte layer is shown.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.module.userinfo.LoginActivity;
import com.ixdevia.iwan2.util.PasswordEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: runs the app under Robolectric with the server and band
 * stand-ins. A user with an account on the server and a band that holds this morning's steps starts
 * the launcher of the manifest; every activity started is followed and its visible texts printed.
 * At the login screen the user types the account; on the main screen the user taps the band icon
 * to sync.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private Application app;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ServerStandIn server = new ServerStandIn(0, null);
		server.start();
		HttpClient.setServers(server.url() + "/api", server.url() + "/intel");
		post(server, "/api/user/register", "{\"username\":\"demo\",\"passwd\":\"" + PasswordEncoder.encode("demo123") + "\"}");
		post(server, "/api/user/info", "{\"username\":\"demo\",\"birthday\":\"1990-01-01\",\"sexCode\":\"1\",\"height\":\"175\",\"weight\":\"70\"}");
		post(server, "/api/mac/commit", "{\"username\":\"demo\",\"mac\":\"" + BandStandIn.MAC + "\"}");
		BandStandIn band = BandStandIn.install(app);
		Calendar morning = Calendar.getInstance();
		morning.set(Calendar.HOUR_OF_DAY, 0);
		morning.set(Calendar.MINUTE, 15);
		for (int i = 0; i < 4; i++) {
			band.addSport(morning.getTime(), 1500);
			morning.add(Calendar.MINUTE, 15);
		}
		Calendar night = Calendar.getInstance();
		night.set(Calendar.HOUR_OF_DAY, 0);
		night.set(Calendar.MINUTE, 0);
		night.add(Calendar.HOUR_OF_DAY, -1);
		for (int i = 0; i < 30; i++) {
			band.addSleep(night.getTime(), i % 4 == 0 ? 10 : 0);
			night.add(Calendar.MINUTE, 15);
		}
		System.out.println("server stand-in at " + server.url() + ", band stand-in " + BandStandIn.MAC);

		Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(next, 0);
		next.setClassName(app, launcher.activityInfo.name);
		Activity main = null;
		while (next != null) {
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			idle(2);
			print(screen);
			if (screen instanceof LoginActivity) {
				((EditText) screen.findViewById(R.id.login_username)).setText("demo");
				((EditText) screen.findViewById(R.id.login_password)).setText("demo123");
				screen.findViewById(R.id.btn_login).performClick();
				System.out.println("  (logs in as demo)");
			} else if (screen.findViewById(R.id.home_connect) != null) {
				main = screen;
			}
			next = waitForNext();
			startServices();
		}
		if (main != null) {
			for (int i = 0; i < 100 && !band.isConnected(); i++) {
				settle(1);
			}
			print(main);
			main.findViewById(R.id.home_connect).performClick();
			System.out.println("  (taps the band icon: sync now)");
			idle(1);
			print(main);
			View progress = main.findViewById(R.id.sliding_menu_template_matte_layer);
			for (int i = 0; i < 300 && progress.isShown(); i++) {
				settle(1);
			}
			settle(40);
			print(main);
		}
		server.stop();
	}

	/** Runs the services the app started, as the system would. */
	private void startServices() throws Exception {
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
					.create().startCommand(0, 0);
			System.out.println("  (service " + service.getComponent().getShortClassName() + " runs)");
		}
	}

	private Intent waitForNext() throws Exception {
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			settle(1);
		}
		return null;
	}

	/** The band and the server answer on their own threads: lets them run between idles. */
	private void settle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			idle(1);
			Thread.sleep(50);
		}
	}

	private void idle(int seconds) {
		shadowOf(app.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	private void print(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts, false);
		System.out.println("== " + screen.getClass().getName());
		System.out.println("   " + texts);
		for (Toast toast : shadowOf(app).getShownToasts()) {
			List<String> toastTexts = new ArrayList<String>();
			if (toast.getView() != null) {
				collect(toast.getView(), toastTexts, true);
			}
			System.out.println("   toast: " + (toastTexts.isEmpty() ? ShadowToast.getTextOfLatestToast() : toastTexts));
		}
		shadowOf(app).getShownToasts().clear();
	}

	private static void collect(View view, List<String> texts, boolean all) {
		if (!all && !view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, all);
			}
		}
	}

	private static void post(ServerStandIn server, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		c.getInputStream().close();
	}
}
