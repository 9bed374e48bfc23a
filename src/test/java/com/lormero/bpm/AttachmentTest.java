/*
 * Robolectric tests that drive a task's attachment list and its request form against the local
 * server that Stand.Server runs for each test. They check which files open, which are refused, and
 * how downloads report through notifications. Each test reaches its screen through the Stand and
 * TaskTest helpers, clicks a row, then waits on a started activity or a notification ticker,
 * because downloads finish off the test thread. ShadowPausedAsyncTask.overrideExecutor is swapped
 * in around a click to control when a download task runs. It is set back to null right after, so
 * later steps use the default executor. Tests that expect a file to open call installWps first;
 * withoutWpsTheAppOffersIt shows that without it a click brings up an install offer instead.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lormero.bpm.task.AttachListActivity;
import com.lormero.bpm.task.TaskInfoActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.ralberio.bpm.R;
import com.velvenix.library.notifyDownload.ApkDownloadHelper;
import com.velvenix.tools.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A task's attachments: download with a notification, then open by file type. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
	/**
	 * JUnit creates a fresh server for each test. Its port, down and up calls let a test build
	 * URLs and make downloads fail and then succeed.
	 */
	@Rule
	public final Stand.Server server = new Stand.Server();

	/**
	 * Waits until an ACTION_VIEW intent is at the head of the started queue, then takes it. It
	 * only peeks while waiting, so nothing is removed until the match is seen;
	 * getNextStartedActivity then removes that same intent.
	 */
	static Intent nextView(final Activity activity) throws Exception {
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(activity).peekNextStartedActivity();
				return next != null && Intent.ACTION_VIEW.equals(next.getAction());
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Row 12 is the thirteenth task, so the list first has to grow from 10 to 13 rows by pulling
	 * up. Then the task is opened and its attachment layout is followed into AttachListActivity.
	 */
	private AttachListActivity attachments() throws Exception {
		TaskListActivity list = (TaskListActivity) Stand.menu("E001", 0, TaskListActivity.class);
		ListView lv = TaskTest.taskRows(list, 10);
		TaskTest.pullUp(lv);
		TaskTest.waitForRows(lv, 13);
		TaskInfoActivity info = TaskTest.open(list, 12); // 请假申请-01, with two attachments
		assertEquals("2", ((TextView) info.findViewById(R.id.fujian_num)).getText().toString());
		info.findViewById(R.id.layout_fujian).performClick();
		return (AttachListActivity) Stand.next(info, AttachListActivity.class);
	}

	/** Registers the WPS viewer with the phone's package manager, as if the user had installed it. */
	static void installWps() {
		PackageInfo wps = new PackageInfo();
		wps.packageName = "cn.wps.moffice_eng";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wps);
	}

	@Test
	public void readableAttachmentDownloadsAndOpens() throws Exception {
		installWps();
		AttachListActivity attach = attachments();
		ViewGroup table = (ViewGroup) attach.findViewById(R.id.layputAttachmentTable);
		assertEquals("[请假说明.txt, 设计图.dwg]", Stand.texts(table).toString());
		// The .dwg row is child 2, not 1, so the table holds a child without text between the two
		// rows. Clicking that row gives the not-supported toast instead of a download.
		table.getChildAt(2).performClick();
		assertEquals("此附件不支持移动端显示请您在PC端查看！", ShadowToast.getTextOfLatestToast());

		table.getChildAt(0).performClick();
		// The .txt row is first downloaded from the server, and the open intent is only started
		// after that, hence the wait.
		Intent open = nextView(attach);
		assertEquals("text/plain", open.getType());
		File file = new File(open.getData().getPath());
		assertEquals("请假说明.txt", file.getName());
		assertTrue(file.getParent().endsWith("Dowloads"));
		assertEquals("附件：请假说明.txt\n", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));

		table.getChildAt(0).performClick(); // opened again from the download record, not fetched anew
		// The second intent is taken with no wait, so it must already be queued when performClick
		// returns. Its URI equals the first, meaning the same downloaded file.
		assertEquals(open.getData(), shadowOf(attach).getNextStartedActivity().getData());
		File zip = File.createTempFile("附件归档", ".zip"); // an archive is no Android package
		// For a .zip path getOpenFileIntent gives the wildcard type, not the package-archive type
		// the .apk install uses below.
		assertEquals("*/*", OpenFiles.getOpenFileIntent(attach, zip.getPath()).getType());
	}

	@Test
	public void theFormOpensFromTheRequestPart() throws Exception {
		installWps();
		final TaskInfoActivity info = TaskTest.firstTask("E001");
		// With the server down, the form download fails and posts a failure notification.
		server.down();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() { // a refused download may end before execute() returns
			public void execute(Runnable task) {
				task.run();
			}
		});
		info.findViewById(R.id.info_layputInfo).performClick();
		// Resetting to null restores the default executor for the retry below.
		ShadowPausedAsyncTask.overrideExecutor(null);
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return failedDownloads(info) > 0;
			}
		});
		server.up();
		info.findViewById(R.id.info_layputInfo).performClick(); // a failed download is fetched again
		// The retry, once the server is back, opens the form as a text file named after its
		// request number.
		Intent open = nextView(info);
		assertEquals("text/plain", open.getType());
		assertTrue(open.getData().getPath().endsWith("表单SQ20260013.txt"));
	}

	/** How many download-failed notifications are showing. */
	private static int failedDownloads(Context context) {
		// Only notifications whose tickerText ends in the failure suffix are counted, so start
		// notifications are skipped; every notification is expected to carry a tickerText.
		int failed = 0;
		for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			failed += n.tickerText.toString().endsWith("下载失败") ? 1 : 0;
		}
		return failed;
	}

	@Test
	public void aFileTheServerLacksIsAFailedDownload() throws Exception {
		final TaskInfoActivity info = TaskTest.firstTask("E001");
		// A path the server does not serve, so both library calls below fail.
		String missing = "http://127.0.0.1:" + server.port() + "/files/form/none";
		ApkDownloadHelper.getInstance(info).downLoadFile(missing);
		// One plain download and one .apk download, each posting its own failure notification, so
		// the wait is for exactly two.
		ApkDownloadHelper.getInstance(info).downloadApk(missing + ".apk", "none.apk", null);
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return failedDownloads(info) == 2;
			}
		});
		assertEquals(null, shadowOf(info).getNextStartedActivity()); // nothing to open or install
	}

	@Test
	public void withoutWpsTheAppOffersIt() throws Exception {
		// installWps is not called here, so clicking the first row brings up the install offer
		// instead of a download.
		AttachListActivity attach = attachments();
		((ViewGroup) attach.findViewById(R.id.layputAttachmentTable)).getChildAt(0).performClick();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("查看附件需要安装wps,是否下载并安装wps?", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the positive click's follow-up, which shows the not-on-wifi
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offWifi = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("当前网络不是wifi，是否继续下载?", shadowOf(offWifi).getMessage().toString());

		// its 确定 starts the WPS download, held here as the internet can't be reached
		final List<Runnable> held = new ArrayList<Runnable>();
		// Tasks handed to this executor are kept and never run, so a size of one proves that
		// exactly one download task was started.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		offWifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, held.size());
		NotificationManager notifications = (NotificationManager) attach.getSystemService(Context.NOTIFICATION_SERVICE);
		// Index 0 is the start ticker of the held download, since nothing else has posted yet.
		assertEquals("开始下载wps.apk", shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());
		// Cleared before the direct download so that it runs on the default executor and can
		// finish.
		ShadowPausedAsyncTask.overrideExecutor(null);

		// the library's .apk download ends in the install request
		ApkDownloadHelper.getInstance(attach).downloadApk(
				"http://127.0.0.1:" + server.port() + "/files/app/wps.apk", "wps.apk", null);
		// nextView waits for the install ACTION_VIEW, which the library starts once the .apk has
		// downloaded.
		Intent install = nextView(attach);
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
