/*
 * Robolectric tests of the login screen against Stand.Server. A good login opens MainActivity and
 * stores the user in preferences. The stored auto-login then skips the form, unless the screen was
 * opened from log-out, and bad input is refused. The sleeps before clicks are needed because the
 * login button ignores clicks that come too quickly.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public final Stand.Server server = new Stand.Server();
	/**
	 * The application context that the preference helpers read from.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void rightPasswordOpensTheMenuAndStoresTheUser() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.loginEdit_username)).setText("E001");
		((TextView) login.findViewById(R.id.loginEdit_userpwd)).setText("123456");
		((CheckBox) login.findViewById(R.id.autoPwd)).setChecked(true);
		Thread.sleep(900); // the button ignores a quick second click
		login.findViewById(R.id.login_btn).performClick();
		// Stand.next returns the MainActivity the login started, and the login screen finishes
		// behind it.
		assertNotNull(Stand.next(login, MainActivity.class));
		assertTrue(login.isFinishing());
		assertEquals("E001", PrefrenceHelper.getUserName(app));
		assertEquals("123456", PrefrenceHelper.getUserPwd(app));
		assertTrue(PrefrenceHelper.getIsLoginState(app));
		assertTrue(PrefrenceHelper.getIsCheckedState(app));
		assertTrue(PrefrenceHelper.getAutoLoginState(app));
		// The department and the head icon are saved later than the login itself, so they are
		// waited for rather than asserted at once.
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "信息部".equals(PrefrenceHelper.getUserDept(app))
						&& app.getSharedPreferences("jereH-prefrence", 0).getString("userHeadIco", null) != null;
			}
		});

		// 自动登录: the next login screen logs in by itself, unless opened from the log-out
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With auto-login stored, a fresh login screen starts MainActivity with no input.
		assertNotNull(Stand.next(again, MainActivity.class));
		LoginActivity loggedOut = Robolectric.buildActivity(LoginActivity.class,
				new android.content.Intent(app, LoginActivity.class).putExtra(SettingActivity.ITEM, "intentItem")).setup().get();
		Thread.sleep(300);
		// The sleep and the idle give any delayed auto-login time to run before the test checks
		// that nothing was started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(loggedOut).getNextStartedActivity());
	}

	@Test
	public void aPasswordWithSymbolsLogsInAndStaysOnlyWhenRemembered() throws Exception {
		// A password containing an ampersand logs in. With remember unticked, the name is kept but
		// the stored password is empty.
		assertNotNull(Stand.login("E015", "hj&2026")); // 记住密码 left unticked
		assertEquals("E015", PrefrenceHelper.getUserName(app));
		assertEquals("", PrefrenceHelper.getUserPwd(app));
	}

	@Test
	public void refusedNames() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Thread.sleep(900);
		login.findViewById(R.id.login_btn).performClick();
		// With both fields empty, the generic error string is shown.
		assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());

		((TextView) login.findViewById(R.id.loginEdit_username)).setText("E0 01");
		((TextView) login.findViewById(R.id.loginEdit_userpwd)).setText("x");
		Thread.sleep(1000); // the button ignores a quick second click
		login.findViewById(R.id.login_btn).performClick();
		// A space in the account name is refused with its own toast.
		assertEquals("账号不能包含空格和特殊字符!", ShadowToast.getTextOfLatestToast());

		((TextView) login.findViewById(R.id.loginEdit_username)).setText("E001");
		((TextView) login.findViewById(R.id.loginEdit_userpwd)).setText("wrong");
		Thread.sleep(1000);
		login.findViewById(R.id.login_btn).performClick();
		Stand.waitForToast(app.getString(R.string.loginError));
		// The wrong password is refused by the server asynchronously, and no screen is opened.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
