/*
 * Robolectric tests of the main menu after login. The grid lists the server's menus, and each item
 * starts its screen with a title and a type tag. A web item loads a server page, and back pressed
 * twice closes every open screen. The settings tests cover log-out, which finishes the open
 * screens and reopens login marked as coming from log-out. They also cover the server address
 * form, which checks a URL before saving it.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lormero.bpm.addressBook.AddressBookActivity;
import com.lormero.bpm.credit.CreditInfoActivity;
import com.lormero.bpm.news.CompanyNewsListActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Main menu, web menu page, settings and server address. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule
	public final Stand.Server server = new Stand.Server();
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void menuShowsTheServersMenusAndOpensEach() throws Exception {
		MainActivity main = Stand.login("E001", "123456");
		// Login must have started push work, which shows as a startWork log line under the
		// PushManager tag.
		boolean pushed = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager")) {
			pushed |= item.msg.startsWith("startWork");
		}
		assertTrue(pushed);
		GridView grid = Stand.grid(main);
		List<String> names = new ArrayList<String>();
		// Each label is the first text of a view built by the grid's adapter at that position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(Stand.texts(grid.getAdapter().getView(i, null, grid)).get(0));
		}
		assertEquals("[待办事项, 已办事项, 我的申请, 公司新闻, 公告通知, 图片新闻, 文化宣导, 资信申请, 通讯录, 企业门户]", names.toString());

		// Expected class and typeTag for positions 0 to 8 in grid order. The credit and address
		// book entries carry no tag, so they are null.
		Object[][] expected = { { TaskListActivity.class, TaskListActivity.Type.TODOTASK },
				{ TaskListActivity.class, TaskListActivity.Type.MY }, { TaskListActivity.class, TaskListActivity.Type.APPLY },
				{ CompanyNewsListActivity.class, CompanyNewsListActivity.NewsType.NEWS },
				{ CompanyNewsListActivity.class, CompanyNewsListActivity.NewsType.INFORM },
				{ CompanyNewsListActivity.class, CompanyNewsListActivity.NewsType.COMPANYHOT },
				{ CompanyNewsListActivity.class, CompanyNewsListActivity.NewsType.CUNTRUE },
				{ CreditInfoActivity.class, null }, { AddressBookActivity.class, null } };
		for (int i = 0; i < expected.length; i++) {
			grid.performItemClick(null, i, i);
			Intent in = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) expected[i][0]).getName(), in.getComponent().getClassName());
			// The grid label is passed on as the started screen's title.
			assertEquals(names.get(i), in.getStringExtra("title"));
			assertEquals(expected[i][1], (Serializable) in.getSerializableExtra("typeTag"));
		}

		// the web menu opens its page, titled with the menu's name
		grid.performItemClick(null, 9, 9);
		WebViewUtilActivity web = (WebViewUtilActivity) Stand.next(main, WebViewUtilActivity.class);
		assertEquals("企业门户", ((TextView) web.findViewById(R.id.topItem_tvTitle)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webView);
		// The loaded URL is the test server's base followed by the menu's path.
		assertEquals("http://127.0.0.1:" + server.port() + "/web/portal", shadowOf(view).getLastLoadedUrl());

		// back once warns, back again closes every open screen
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only warns, so main stays open. The second finishes main and also
		// the web screen opened on top of it.
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(web.isFinishing());
	}

	@Test
	public void settingsLogOutClosesEveryScreen() throws Exception {
		MainActivity main = Stand.login("E001", "123456");
		// The right side of the top bar opens settings, which shows the logged-in account.
		main.findViewById(R.id.topItem_layoutRight).performClick();
		SettingActivity settings = (SettingActivity) Stand.next(main, SettingActivity.class);
		assertEquals(app.getString(R.string.username) + "E001",
				((TextView) settings.findViewById(R.id.loginState)).getText().toString());
		settings.findViewById(R.id.canlenLogin_rl).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the one that logs out in this dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.isFinishing();
			}
		});
		// Settings finishes too and starts the login screen.
		assertTrue(settings.isFinishing());
		Intent in = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), in.getComponent().getClassName());
		// This extra is what keeps the new login screen from logging in by itself.
		assertTrue(in.hasExtra(SettingActivity.ITEM));

		// With the logged-in flag cleared, a new settings screen shows the logged-out text and
		// hides img.
		PrefrenceHelper.saveIsLogin(app, false);
		SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(app.getString(R.string.loginstate), ((TextView) out.findViewById(R.id.loginState)).getText().toString());
		assertEquals(View.GONE, out.findViewById(R.id.img).getVisibility());
	}

	@Test
	public void serverAddressIsCheckedAndSaved() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.otherSetting_rl).performClick();
		ResetAddressActivity reset = (ResetAddressActivity) Stand.next(settings, ResetAddressActivity.class);
		EditText edit = (EditText) reset.findViewById(R.id.resetEdit);
		// The form starts with the saved server URL.
		assertEquals(PrefrenceHelper.getHttpServerUrl(app), edit.getText().toString());
		edit.setText("");
		reset.findViewById(R.id.ok).performClick();
		// An empty address is refused with the warning string.
		assertEquals(app.getString(R.string.warning), ShadowToast.getTextOfLatestToast());
		edit.setText("127.0.0.1 jaxrs");
		reset.findViewById(R.id.ok).performClick();
		// A value with a space and no scheme is refused as an invalid URL.
		assertEquals("非法的URL", ShadowToast.getTextOfLatestToast());
		edit.setText("http://127.0.0.1:8089/mobile/cxf/jaxrs");
		reset.findViewById(R.id.ok).performClick();
		assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
		// A valid URL is saved as the new server address, and the app then returns to the login
		// screen.
		assertEquals("http://127.0.0.1:8089/mobile/cxf/jaxrs", PrefrenceHelper.getHttpServerUrl(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
	}
}
