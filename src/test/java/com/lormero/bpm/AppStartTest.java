/*
 * Robolectric checks that the manifest launches LoginActivity in ImgLoderApplication, and that
 * each listed screen, given the extras its callers pass, stays open and shows its layout. They
 * also check that the listed library layouts and dialogs inflate. Enum-driven screens are opened
 * once for every enum value.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;


import com.lormero.bpm.addressBook.AddressBookActivity;
import com.lormero.bpm.credit.CreditInfoActivity;
import com.lormero.bpm.inform.InfromInfoActivity;
import com.lormero.bpm.inform.entity.Inform;
import com.lormero.bpm.news.BasNewsInfoActivity;
import com.lormero.bpm.news.CompanyNewsListActivity;
import com.lormero.bpm.news.NewsInfoActivity;
import com.lormero.bpm.news.entity.Content;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.news.entity.News;
import com.lormero.bpm.news.entity.attachment;
import com.lormero.bpm.task.AttachListActivity;
import com.lormero.bpm.task.ChooseUserActivity;
import com.lormero.bpm.task.CommitApprovalActivity;
import com.lormero.bpm.task.TaskInfoActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.utils.Attachment;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;
import com.velvenix.imagebrowser.ImageBrowserActivity;
import com.velvenix.template.activity.ReaderActivity;
import com.velvenix.tools.PhoneStateUtil;
import com.velvenix.widget.EditTextWithDel;
import com.velvenix.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vudroid.pdfdroid.PdfViewerActivity;

/** The app starts from its manifest and every registered screen opens with its callers' extras. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Rule
	public final Stand.Server server = new Stand.Server();

	@Test
	public void launcherOpensTheLoginScreen() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The application class comes from the manifest, so this also checks its registration.
		assertTrue(app instanceof ImgLoderApplication);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Exactly one activity in the package may answer the launcher intent.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

		// setup() takes the activity through create, start and resume, so the login views exist
		// and must be EditTextWithDel.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(login.findViewById(R.id.loginEdit_username) instanceof EditTextWithDel);
		assertTrue(login.findViewById(R.id.loginEdit_userpwd) instanceof EditTextWithDel);
	}

	@Test
	public void everyScreenOpensWithItsExtras() {
		Task task = new Task();
		task.setActivityName("step");
		task.setInstanceId("I013"); // its detail loads; a failed load closes the screen
		// CommitApprovalActivity gets a one-element list holding an empty UserDTO.
		ArrayList<UserDTO> users = new ArrayList<UserDTO>();
		users.add(new UserDTO());
		DocDTO doc = new DocDTO();
		// Empty, non-null lists for NewsInfoActivity. news is given type "1" for
		// BasNewsInfoActivity.
		doc.setDoccontent(new ArrayList<Content>());
		doc.setAttachmentList(new ArrayList<attachment>());
		News news = new News();
		news.setType("1");

		open(MainActivity.class, new Bundle(), R.id.mainGrid);
		open(SettingActivity.class, new Bundle(), R.id.canlenLogin_rl);
		open(ResetAddressActivity.class, new Bundle(), R.id.resetEdit);
		// A loopback address, so loading the page never leaves the machine.
		open(WebViewUtilActivity.class, extras("title", "web", "strurl", "http://127.0.0.1:9/"), R.id.webView);
		// Both screens are opened for every Type value. TaskInfoActivity gets the same task each
		// time.
		for (TaskListActivity.Type type : TaskListActivity.Type.values()) {
			Bundle b = extras("title", "tasks");
			b.putSerializable(TaskListActivity.TYPE_TAG, type);
			open(TaskListActivity.class, b, R.id.tasklist_lv);
			b = new Bundle();
			b.putSerializable(TaskInfoActivity.TAG_TASK, task);
			b.putSerializable(TaskInfoActivity.TAG_TASKTYPE, type);
			open(TaskInfoActivity.class, b, R.id.info_layputReqTable);
		}
		// ChooseUserActivity reads the task under the literal key "task". CommitApprovalActivity
		// reads the chosen users under CHECKEDUSER and the type under the literal key
		// "operateType".
		for (ChooseUserActivity.ChooseUserType type : ChooseUserActivity.ChooseUserType.values()) {
			Bundle b = new Bundle();
			b.putSerializable(ChooseUserActivity.TYPE_TAG, type);
			b.putSerializable("task", task);
			open(ChooseUserActivity.class, b, R.id.chooseuserlist_lv);
			b = new Bundle();
			b.putSerializable(CommitApprovalActivity.CHECKEDUSER, users);
			b.putSerializable("operateType", type);
			b.putSerializable("task", task);
			open(CommitApprovalActivity.class, b, R.id.commitchooseuserlist_lv);
		}
		Bundle attach = new Bundle();
		// An empty attachment list must still show the attachment table.
		attach.putSerializable(AttachListActivity.ATTACHLISTTAG, new ArrayList<Attachment>());
		open(AttachListActivity.class, attach, R.id.layputAttachmentTable);
		// List and detail screens are opened for every NewsType, and the detail screen reuses the
		// same doc.
		for (CompanyNewsListActivity.NewsType type : CompanyNewsListActivity.NewsType.values()) {
			Bundle b = extras("title", "news");
			b.putSerializable(CompanyNewsListActivity.TYPE_TAG, type);
			open(CompanyNewsListActivity.class, b, R.id.news_list);
			b = new Bundle();
			b.putSerializable(NewsInfoActivity.TAG_NEWSTYPE, type);
			b.putSerializable(NewsInfoActivity.TAG_NEWS, doc);
			open(NewsInfoActivity.class, b, R.id.newsinfo_title);
		}
		Bundle b = new Bundle();
		b.putSerializable(BasNewsInfoActivity.TAG_NEWS, news);
		open(BasNewsInfoActivity.class, b, R.id.news_title);
		b = new Bundle();
		Inform inform = new Inform();
		inform.setType("1");
		b.putSerializable(InfromInfoActivity.TAG_INFROM, inform);
		open(InfromInfoActivity.class, b, R.id.infrom_title);
		open(CreditInfoActivity.class, extras("title", "credit"), R.id.credit_opencode);
		open(AddressBookActivity.class, extras("title", "book"), R.id.useridorname);
		b = new Bundle();
		// The image browser must open even with no image URLs.
		b.putStringArrayList(ImageBrowserActivity.TAG_IMGS, new ArrayList<String>());
		open(ImageBrowserActivity.class, b, R.id.viewpager);
		open(ReaderActivity.class, extras("content", "text"), R.id.docContent);
		// android.R.id.content exists in every activity window, so here the check is only that the
		// PDF viewer stays open with no extras.
		open(PdfViewerActivity.class, new Bundle(), android.R.id.content);
	}

	@Test
	public void libraryLayoutsInflate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Builds and shows one dialog per style; an inflation error in any style throws here.
		for (LoadingDialog.Style style : LoadingDialog.Style.values()) {
			new LoadingDialog.Builder(activity).setStyle(style).create().show();
		}
		// loadPhoneSate must succeed, and the saved height and width must then equal the measured
		// ones.
		assertTrue(PhoneStateUtil.loadPhoneSate(activity));
		assertEquals(PhoneStateUtil.getPhoneHeight(activity), PhoneStateUtil.getPhoneHeightSaved(activity));
		assertEquals(PhoneStateUtil.getPhoneWidth(activity), PhoneStateUtil.getPhoneWidthSaved(activity));
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int layout : new int[] { R.layout.head, R.layout.loadmore1, R.layout.activity_bottomtab,
				R.layout.item_bottomtab, R.layout.fragment_base, R.layout.notification_download,
				R.layout.notification_file_download }) {
			// Each layout is inflated without a parent and must produce a view.
			assertNotNull(inflater.inflate(layout, null));
		}
	}

	private static Bundle extras(String... pairs) {
		Bundle b = new Bundle();
		// Arguments are key, value pairs: extras("title", "web", "strurl", url) stores two
		// strings. An odd count throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			b.putString(pairs[i], pairs[i + 1]);
		}
		return b;
	}

	/** Opens the screen with the extras and checks that it stays open showing its layout, which holds {@code view}. */
	private static void open(Class<? extends Activity> screen, Bundle extras, int view) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The screen's simple name is the failure message, so a failed check names the screen.
		// isFinishing is true when a screen closed itself during setup.
		assertFalse(screen.getSimpleName(), activity.isFinishing());
		assertNotNull(screen.getSimpleName(), activity.findViewById(view));
	}
}
