/*
 * Robolectric tests that log in through Stand, open news menus of the main grid and check how the
 * in-process server's documents appear on screen. Each test gets a fresh server from the rule.
 * List paging and refresh use TaskTest's gesture and wait helpers, and attachment handling uses
 * AttachmentTest's. The last test skips the menu and builds the detail, notice, reader and image
 * browser screens straight from intents carrying their item.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormero.bpm.inform.InfromInfoActivity;
import com.lormero.bpm.inform.entity.Inform;
import com.lormero.bpm.news.BasNewsInfoActivity;
import com.lormero.bpm.news.CompanyNewsListActivity;
import com.lormero.bpm.news.NewsInfoActivity;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.news.entity.News;
import com.ralberio.bpm.R;
import com.velvenix.imagebrowser.ImageBrowserActivity;
import com.velvenix.template.activity.ReaderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.vudroid.pdfdroid.PdfViewerActivity;

/** News and notices, their details, and the screens opened with an item. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Started before and stopped after each test, so document edits made by one test never reach
	 * the next.
	 */
	@Rule
	public final Stand.Server server = new Stand.Server();

	/**
	 * Reads the wrapped adapter through TaskTest.rows, so index 0 is the first document rather
	 * than the list's pull header; every item must be a DocDTO or the cast throws.
	 */
	private static List<String> titles(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < TaskTest.rows(lv).getCount(); i++) {
			out.add(((DocDTO) TaskTest.rows(lv).getItem(i)).getDocTitle());
		}
		return out;
	}

	@Test
	public void companyNewsPagesByStartRowAndOpensADocument() throws Exception {
		// Stand.menu logs E001 in, taps grid item 3 and builds the screen that tap starts.
		CompanyNewsListActivity list = (CompanyNewsListActivity) Stand.menu("E001", 3, CompanyNewsListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.news_list);
		// The first page holds 10 of the 12 company news documents, newest first, so issue 12
		// leads.
		TaskTest.waitForRows(lv, 10);
		assertEquals("公司新闻第12期", titles(lv).get(0));
		// A null convertView makes the adapter build a fresh row; Stand.texts then yields its
		// visible texts in layout order: title, summary, date.
		View row = TaskTest.rows(lv).getView(0, null, lv);
		assertEquals("[公司新闻第12期, 本期新闻摘要12, 2026-11-21]", Stand.texts(row).toString());
		final ImageView icon = (ImageView) row.findViewById(R.id.news_imageicon);
		// The icon loads off the main thread, so the check is polled; it passes once the
		// drawable's bitmap is 24 pixels wide.
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 24;
			}
		});
		// The second page brings the remaining 2 rows, 12 in all, with the oldest issue last at
		// index 11.
		TaskTest.pullUp(lv);
		TaskTest.waitForRows(lv, 12);
		assertEquals("公司新闻第1期", titles(lv).get(11));
		// With all 12 rows shown, a further pull up ends in this toast instead of new rows.
		TaskTest.pullUp(lv);
		Stand.waitForToast("已没有更多数据！");
		// A refresh goes back to the first page alone, 10 rows.
		TaskTest.pullDown(lv);
		TaskTest.waitForRows(lv, 10);
		assertEquals("公司新闻第12期", titles(lv).get(0));

		// Position 1, because position 0 of the ListView is the pull header; it opens row 0, issue
		// 12.
		lv.performItemClick(null, 1, 1);
		NewsInfoActivity info = (NewsInfoActivity) Stand.next(list, NewsInfoActivity.class);
		assertEquals("公司新闻第12期", ((TextView) info.findViewById(R.id.newsinfo_title)).getText().toString());
		assertEquals("摘要：本期新闻摘要12", ((TextView) info.findViewById(R.id.comments)).getText().toString());
		// A news item shows its picture, unlike the notices in the next test.
		assertEquals(View.VISIBLE, info.findViewById(R.id.news_image).getVisibility());
		List<String> blocks = Stand.texts(info.findViewById(R.id.docContentLayout));
		assertEquals("[公司新闻正文第12期。, 结尾段落。]", blocks.toString());
		ListView attachments = (ListView) info.findViewById(R.id.attachmentList);
		// Of the three attachments the test taps index 1, the PDF, and index 2, which the app
		// refuses to show on mobile.
		assertEquals(3, attachments.getAdapter().getCount());

		// without WPS it is offered first; then an unreadable attachment, and the PDF: asked, downloaded and opened in the PDF viewer
		attachments.getAdapter().getView(1, null, attachments).findViewById(R.id.news_attachmentName).performClick();
		assertEquals("查看附件需要安装wps,是否下载并安装wps?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		AttachmentTest.installWps();
		attachments.getAdapter().getView(2, null, attachments).findViewById(R.id.news_attachmentName).performClick();
		assertEquals("此附件不支持移动端显示请您在PC端查看!", ShadowToast.getTextOfLatestToast());
		attachments.getAdapter().getView(1, null, attachments).findViewById(R.id.news_attachmentName).performClick();
		// Now that WPS counts as installed, the same PDF tap asks before downloading instead of
		// offering WPS.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否下载附件并打开？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming starts the download; the view intent that follows carries the PDF's MIME type
		// and a file path ending in its name.
		Intent open = AttachmentTest.nextView(info);
		assertEquals("application/pdf", open.getType());
		assertTrue(open.getData().getPath().endsWith("简报.pdf"));
		// Resolving the intent against the package manager shows which activity handles PDFs.
		assertEquals(PdfViewerActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(open, 0).activityInfo.name);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measures as drawn
	public void noticesHaveNoPicture() throws Exception {
		// Menu index 4 lists 3 notices.
		CompanyNewsListActivity list = (CompanyNewsListActivity) Stand.menu("E001", 4, CompanyNewsListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.news_list);
		TaskTest.waitForRows(lv, 3);
		// Measures and lays out the list at 480 by 800 at its top, so child 0 is the pull header.
		TaskTest.layout(lv, 0);
		assertEquals(0, lv.getChildAt(0).getHeight()); // the pull header hides whole at rest
		// Notice rows hide their icon instead of loading one.
		assertEquals(View.GONE, TaskTest.rows(lv).getView(0, null, lv).findViewById(R.id.news_imageicon).getVisibility());
		lv.performItemClick(null, 1, 1);
		NewsInfoActivity info = (NewsInfoActivity) Stand.next(list, NewsInfoActivity.class);
		// The title bar names the item's type, while the title field holds the notice's own title.
		assertEquals("公告通知", ((TextView) info.findViewById(R.id.topItem_tvTitle)).getText().toString());
		assertEquals("公告3", ((TextView) info.findViewById(R.id.newsinfo_title)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.news_image).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.attachment_layout).getVisibility()); // no attachments
	}

	@Test
	public void anEmptyTypeSaysSo() throws Exception {
		// Edits the server's document array before the screen asks for it; walking from the end
		// keeps removals from shifting indexes not yet visited, e.g. removing index 5 leaves 0 to
		// 4 in place.
		JSONArray docs = server.documents();
		for (int i = docs.length() - 1; i >= 0; i--) {
			if ("文化宣导".equals(docs.getJSONObject(i).getString("type"))) {
				docs.remove(i);
			}
		}
		// Menu index 6 then finds no documents of that type.
		CompanyNewsListActivity list = (CompanyNewsListActivity) Stand.menu("E001", 6, CompanyNewsListActivity.class);
		// The empty text is shown beside the list, so the texts of its parent are searched.
		final View parent = (View) list.findViewById(R.id.news_list).getParent();
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Stand.texts(parent).contains("暂无数据");
			}
		});
	}

	@Test
	public void screensOpenedWithAnItem() throws Exception {
		// Type "2" must give the title bar 媒体转载, and an item with no picture hides the image view.
		News news = new News();
		news.setType("2");
		news.setTitle("转载");
		news.setContent("正文");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BasNewsInfoActivity.class).putExtra(BasNewsInfoActivity.TAG_NEWS, news);
		BasNewsInfoActivity item = Robolectric.buildActivity(BasNewsInfoActivity.class, in).setup().get();
		assertEquals("媒体转载", ((TextView) item.findViewById(R.id.topItem_tvTitle)).getText().toString());
		assertEquals(View.GONE, item.findViewById(R.id.news_image).getVisibility());

		// For a notice, type "1" gives the title bar 通知 while the title field shows the notice's
		// own title.
		Inform inform = new Inform();
		inform.setType("1");
		inform.setTitle("放假通知");
		in = new Intent(RuntimeEnvironment.getApplication(), InfromInfoActivity.class).putExtra(InfromInfoActivity.TAG_INFROM, inform);
		InfromInfoActivity notice = Robolectric.buildActivity(InfromInfoActivity.class, in).setup().get();
		assertEquals("通知", ((TextView) notice.findViewById(R.id.topItem_tvTitle)).getText().toString());
		assertEquals("放假通知", ((TextView) notice.findViewById(R.id.infrom_title)).getText().toString());

		in = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("content", "附件正文");
		// ReaderActivity shows its "content" extra as the document text under a fixed title.
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, in).setup().get();
		assertEquals("查看附件", ((TextView) reader.findViewById(R.id.topItem_tvTitle)).getText().toString());
		assertEquals("附件正文", ((TextView) reader.findViewById(R.id.docContent)).getText().toString());

		// Three image URLs on the test server, with the browser opened at index 1; each page is
		// tagged with its URL, which is how the pages are found below.
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			images.add("http://127.0.0.1:" + server.port() + "/files/pic/P0" + i + ".png");
		}
		// Page 0 therefore fails to load, which exercises the failure path.
		images.set(0, "http://127.0.0.1:9/files/pic/P00.png"); // nothing listens there
		in = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)
				.putStringArrayListExtra(ImageBrowserActivity.TAG_IMGS, images).putExtra(ImageBrowserActivity.TAG_INDEX, 1);
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, in).setup().get();
		ViewPager pager = (ViewPager) browser.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The page at index 1 is polled until its image holds a bitmap.
		final ImageView page = (ImageView) pager.findViewWithTag(images.get(1));
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap() != null;
			}
		});
		// On the failed page, the progress view beside the image goes GONE once loading gives up.
		final View failed = (View) pager.findViewWithTag(images.get(0)).getParent();
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return failed.findViewById(R.id.zoomImg_pro).getVisibility() == View.GONE;
			}
		});
		// A press then a 20 pixel move on each axis counts as a drag, which switches the image to
		// MATRIX scaling.
		page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 30, 0));
		assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
		// Moving to index 2 toasts the one-based page number over the page count.
		pager.setCurrentItem(2);
		assertEquals("3/3", ShadowToast.getTextOfLatestToast());
		assertEquals(ImageView.ScaleType.FIT_CENTER, page.getScaleType()); // the page left is zoomed back
		// Browsing pages starts no other screen.
		assertTrue(shadowOf(browser).getNextStartedActivity() == null);
	}
}
