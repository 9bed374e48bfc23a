package com.lormero.bpm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import bpmserver.BpmServer;

import com.lormero.bpm.tools.PrefrenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper: the BPM stand-in in-process, the app pointed at it, and waits on the main looper. */
public final class Stand {

	private Stand() {
	}

	/**
	 * The BPM stand-in for one test: started on a free port with the app pointed at it, as the 服务地址
	 * screen does, and stopped after the test.
	 */
	public static class Server extends ExternalResource {
		private BpmServer server;
		private int port;

		@Override
		protected void before() throws Exception {
			// Robolectric keeps statics from test to test: start the download helper afresh, as a new process would.
			java.lang.reflect.Field helper = com.velvenix.library.notifyDownload.ApkDownloadHelper.class.getDeclaredField("mDownloadHelper");
			helper.setAccessible(true);
			helper.set(null, null);
			server = new BpmServer("stubs/bpm-server/seed.json").start(0);
			PrefrenceHelper.saveHttpServerUrl(RuntimeEnvironment.getApplication(),
					"http://127.0.0.1:" + server.port() + BpmServer.BASE);
		}

		@Override
		protected void after() {
			server.stop();
		}

		public int port() {
			return server.port();
		}

		/** Takes the stand-in off its port, as a server that is down. */
		public void down() {
			port = server.port();
			server.stop();
		}

		/** Puts it back on the same port with the state it had. */
		public void up() throws java.io.IOException {
			server.start(port);
		}

		public List<org.json.JSONObject> tasks() {
			return server.tasks();
		}

		public org.json.JSONArray documents() throws org.json.JSONException {
			return server.documents();
		}
	}

	/** Logs the user in through the login screen and returns the main menu it opens. */
	public static MainActivity login(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(com.ralberio.bpm.R.id.loginEdit_username)).setText(user);
		((TextView) login.findViewById(com.ralberio.bpm.R.id.loginEdit_userpwd)).setText(password);
		Thread.sleep(900); // the login button ignores a quick second click
		login.findViewById(com.ralberio.bpm.R.id.login_btn).performClick();
		return (MainActivity) next(login, MainActivity.class);
	}

	/** Waits for the main menu's grid to be filled from the server. */
	public static GridView grid(MainActivity main) throws Exception {
		final GridView grid = (GridView) main.findViewById(com.ralberio.bpm.R.id.mainGrid);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		return grid;
	}

	/** Taps menu number {@code index} of the main menu and opens the screen it starts. */
	public static Activity open(MainActivity main, int index, Class<? extends Activity> screen) throws Exception {
		grid(main).performItemClick(null, index, index);
		return next(main, screen);
	}

	/** Logs {@code user} in and opens menu number {@code index}. */
	public static Activity menu(String user, int index, Class<? extends Activity> screen) throws Exception {
		return open(login(user, "123456"), index, screen);
	}

	/** Waits for the screen that {@code from} starts next, and opens it. */
	public static Activity next(final Activity from, Class<? extends Activity> screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + screen.getName() + " but " + intent.getComponent().getClassName() + " started");
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, while the HTTP threads do their work. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits until a layout the app fills from an answer has at least one child. */
	public static void waitForChildren(final ViewGroup layout) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return layout.getChildCount() > 0;
			}
		});
	}

	/** Waits until the given text is the latest toast. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Every text shown under the view, depth first, empty ones left out. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
