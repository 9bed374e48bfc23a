/*
 * Robolectric tests for the task menus: the to-do, done and application lists, a task's detail,
 * and approval, return, transfer and the two add-signer choosers. Each test logs in through Stand,
 * drives the screens with clicks and synthetic touch events, then checks both what is shown and
 * the server's task records through the rule's tasks(). The package-visible static helpers unwrap
 * the list adapter, wait for row counts, lay a list out at 480 by 800 and send pull gestures.
 * NewsTest uses them too, so changing a gesture here changes both suites.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormero.bpm.task.ChooseUserActivity;
import com.lormero.bpm.task.CommitApprovalActivity;
import com.lormero.bpm.task.TaskInfoActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Task lists, detail, approval, transfer and signers, from the main menu's task menus. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	/**
	 * A fresh server per test, so approvals and transfers made by one test never reach another's
	 * task records.
	 */
	@Rule
	public final Stand.Server server = new Stand.Server();

	/**
	 * The lists carry a pull header, so getAdapter returns a HeaderViewListAdapter; unwrapping
	 * gives rows indexed from 0 without the header, while performItemClick positions stay one
	 * higher.
	 */
	static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Waits until the list's rows are loaded and shows {@code count} of them. */
	static void waitForRows(final ListView list, final int count) throws Exception {
		// Waits for an exact count, so waiting for 13 keeps polling while the first 10 are shown;
		// the null check covers the time before the screen sets an adapter.
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && rows(list).getCount() == count;
			}
		});
	}

	/** Drags the list from its top up to its bottom, as a finger does, which asks for the next page. */
	static void pullUp(ListView list) {
		// Every event shares down time t; a press and release without movement comes first, then a
		// new press.
		long t = SystemClock.uptimeMillis();
		layout(list, 0);
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		// Laying the list out at its last row between the press and the move means the 300 pixel
		// upward move, from y 600 to 300, happens with the list already at its bottom.
		layout(list, list.getCount() - 1);
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/** Presses the list low and starts to drag it up, too little to scroll or tap it. */
	static void dragUp(ListView list) {
		// The move is only 5 pixels, and ending with CANCEL rather than UP keeps the list from
		// treating it as a tap on a row.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 595, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100, 595, 0));
	}

	/** Drags the list down from its top past the header's height and lets go, which refreshes it. */
	static void pullDown(ListView list) {
		// As in pullUp, a plain press and release comes first; the drag then moves 20 and then 580
		// pixels down, 600 in all, before release.
		long t = SystemClock.uptimeMillis();
		layout(list, 0);
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 700, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/**
	 * Sets the selection, then measures exactly and lays out at 480 by 800, so the visible
	 * children match that selection before any touch event arrives.
	 */
	static void layout(ListView list, int selection) {
		list.setSelection(selection);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** The task list of a list screen, once it shows {@code count} rows. */
	static ListView taskRows(Activity list, int count) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.tasklist_lv);
		waitForRows(lv, count);
		return lv;
	}

	static List<String> subjects(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Every row must hold a Task, else the cast throws.
			out.add(((Task) rows(list).getItem(i)).getSubject());
		}
		return out;
	}

	/**
	 * Looks a task up in the server's current records by instance id and fails the test with that
	 * id when none matches.
	 */
	private JSONObject task(String instid) {
		for (JSONObject t : server.tasks()) {
			if (t.optString("instid").equals(instid)) {
				return t;
			}
		}
		throw new AssertionError(instid);
	}

	@Test
	public void toDoListPagesRefreshesAndSearches() throws Exception {
		// Menu index 0 is the to-do list: 13 tasks for E001, 10 on the first page and 3 on the
		// second, newest first.
		TaskListActivity list = (TaskListActivity) Stand.menu("E001", 0, TaskListActivity.class);
		ListView lv = taskRows(list, 10);
		assertEquals("请假申请-13", subjects(lv).get(0));
		View row = rows(lv).getView(0, null, lv);
		assertEquals("[请假申请-13, 流程：请假流程, 申请单号:SQ20260013, 申请人：刘洋, 2026-12-13 09:12]", Stand.texts(row).toString());
		pullUp(lv);
		waitForRows(lv, 13);
		layout(lv, 0); // back at the top, an upward drag only scrolls
		dragUp(lv);
		// An INVISIBLE loading footer shows that the drag started no page load.
		assertEquals(View.INVISIBLE, lv.findViewById(R.id.loading_layout).getVisibility());
		pullUp(lv);
		Stand.waitForToast("已没有更多数据！");
		pullDown(lv);
		// The refresh resets the list to its first page.
		waitForRows(lv, 10);
		layout(lv, lv.getCount() - 1); // pressed low in the list, a drag up asks for the next page
		dragUp(lv);
		waitForRows(lv, 13);

		EditText search = (EditText) list.findViewById(R.id.taskList_etSeach);
		search.setText("报销");
		// Six subjects contain the search word, and each shown subject is checked for it.
		waitForRows(lv, 6);
		for (String subject : subjects(lv)) {
			assertTrue(subject, subject.contains("报销"));
		}
		search.setText("报销 申请"); // a typed space is sent encoded
		// No subject matches, so the list empties and the empty text shows beside it.
		waitForRows(lv, 0);
		assertTrue(Stand.texts((View) lv.getParent()).contains("暂无数据"));
	}

	@Test
	public void doneAndApplicationLists() throws Exception {
		// Menu index 2 lists E001's own applications; its one row names the approver.
		TaskListActivity apply = (TaskListActivity) Stand.menu("E001", 2, TaskListActivity.class);
		ListView lv = taskRows(apply, 1);
		assertTrue(Stand.texts(rows(lv).getView(0, null, lv)).contains("审批人:马超"));
		TaskInfoActivity info = open(apply, 0);
		assertEquals(View.GONE, info.findViewById(R.id.info_layputApproInfo).getVisibility()); // no approval part

		// Menu index 1, the done list, has no rows before E001 approves anything.
		taskRows(Stand.menu("E001", 1, TaskListActivity.class), 0);
	}

	/** Taps row {@code row} (from 0) of a task list and opens its detail, once its request part is shown. */
	static TaskInfoActivity open(Activity list, int row) throws Exception {
		((ListView) list.findViewById(R.id.tasklist_lv)).performItemClick(null, row + 1, row + 1);
		// The row is one less than the clicked position because position 0 is the header.
		TaskInfoActivity info = (TaskInfoActivity) Stand.next(list, TaskInfoActivity.class);
		// The request fields arrive after the screen opens, so the detail is returned only once
		// that table has a child.
		Stand.waitForChildren((ViewGroup) info.findViewById(R.id.info_layputReqTable));
		return info;
	}

	/** Opens the to-do list of {@code user} and the detail of its first task. */
	static TaskInfoActivity firstTask(String user) throws Exception {
		TaskListActivity list = (TaskListActivity) Stand.menu(user, 0, TaskListActivity.class);
		taskRows(list, 10);
		return open(list, 0);
	}

	/** Opens E001's first task and the user chooser its {@code kind} button starts. */
	private static ChooseUserActivity chooser(String kind) throws Exception {
		TaskInfoActivity info = firstTask("E001");
		button(info, kind).performClick();
		return (ChooseUserActivity) Stand.next(info, ChooseUserActivity.class);
	}

	/** Waits for the user chooser's first page, pulls up for the rest and returns the list of all 15 users. */
	private static ListView allUsers(ChooseUserActivity choose) throws Exception {
		// 15 users in all: 10 on the first page and 5 after one pull up.
		ListView users = (ListView) choose.findViewById(R.id.chooseuserlist_lv);
		waitForRows(users, 10);
		pullUp(users);
		waitForRows(users, 15);
		return users;
	}

	/**
	 * Matches on trimmed text, so the padded "    同意    " is found as 同意; every child of each
	 * table row is cast to Button, and no match fails the test with the name.
	 */
	static Button button(Activity info, String name) {
		ViewGroup table = (ViewGroup) info.findViewById(R.id.info_layputApproTable);
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				if (((Button) row.getChildAt(j)).getText().toString().trim().equals(name)) {
					return (Button) row.getChildAt(j);
				}
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void detailShowsFieldsHistoryAttachmentsAndButtons() throws Exception {
		// E001's first task is I013.
		TaskInfoActivity info = firstTask("E001");
		assertEquals("部门经理审批", ((TextView) info.findViewById(R.id.topItem_tvTitle)).getText().toString());
		List<String> fields = Stand.texts(info.findViewById(R.id.info_layputReqTable));
		assertEquals("申请人：刘洋", fields.get(0));
		// The days field shows its label and its value as separate texts; the value sits in an
		// EditText with view id 1, which the approval test edits.
		assertEquals("请假天数：", fields.get(1));
		assertEquals("1", fields.get(2));
		assertTrue(info.findViewById(1) instanceof EditText);
		assertEquals("请假事由：家中有事", fields.get(3));
		// Each history line holds the step, its time and who acted.
		assertEquals("【申请】  (2026-12-13 09:12)  [刘洋提交]", Stand.texts(info.findViewById(R.id.info_layputHistoryTable)).get(0));
		assertEquals(View.GONE, info.findViewById(R.id.layout_fujian).getVisibility());
		assertEquals("附件： 【未上传附件】", ((TextView) info.findViewById(R.id.seefujian)).getText().toString());
		assertEquals("    同意    ", button(info, "同意").getText().toString());
		assertEquals("复合加签", button(info, "复合加签").getText().toString());
	}

	@Test
	public void approveSendsEditedFieldsAndReturnNeedsAnOpinion() throws Exception {
		// A return without an opinion is refused on screen, and the server's task stays open.
		TaskInfoActivity info = firstTask("E001");
		button(info, "退回").performClick();
		assertEquals("处理意见不能为空!", ShadowToast.getTextOfLatestToast());
		assertTrue(task("I013").getBoolean("open"));

		Thread.sleep(1100); // a second approval within a second is ignored
		((EditText) info.findViewById(1)).setText("3");
		((EditText) info.findViewById(R.id.info_etAppro)).setText("同意请假");
		// Approval sends the edited days value, closes the task on the server and finishes the
		// detail.
		button(info, "同意").performClick();
		Stand.waitForToast("审批意见已提交！！");
		assertTrue(info.isFinishing());
		JSONObject approved = task("I013");
		assertFalse(approved.getBoolean("open"));
		assertEquals("3", approved.getJSONObject("values").getString("days"));

		// The finishing detail starts the to-do list, which still fills a first page of 10 from
		// the 12 tasks left.
		assertFalse(subjects(taskRows(Stand.next(info, TaskListActivity.class), 10)).contains("请假申请-13"));
		// The done list now holds the approved task.
		taskRows(Stand.menu("E001", 1, TaskListActivity.class), 1);

		// With I013 closed, the first task is now I012.
		TaskInfoActivity next = firstTask("E001");
		((EditText) next.findViewById(R.id.info_etAppro)).setText("材料不全");
		Thread.sleep(1100);
		// Clears the earlier toast with the same text, so the wait below is met only by the
		// return's own toast.
		ShadowToast.reset();
		button(next, "退回").performClick();
		Stand.waitForToast("审批意见已提交！！");
		JSONObject returned = task("I012");
		// After the return, the server assigns I012 to E003 alone.
		assertEquals("[\"E003\"]", returned.getJSONArray("assignees").toString());
	}

	@Test
	public void transferMovesTheTaskToTheChosenUser() throws Exception {
		ChooseUserActivity choose = chooser("转办");
		ListView users = allUsers(choose);
		// Transfer is single choice: no confirm button and no row checkboxes, so tapping a row
		// goes straight to the commit screen.
		assertEquals(View.GONE, choose.findViewById(R.id.choose_btn).getVisibility());
		assertEquals(View.GONE, rows(users).getView(0, null, users).findViewById(R.id.chooseuser_chbox).getVisibility());
		users.performItemClick(null, 13, 13); // 马超, E013
		CommitApprovalActivity commit = (CommitApprovalActivity) Stand.next(choose, CommitApprovalActivity.class);

		// Cancelling starts the chooser again with the same type tag and task, and that intent is
		// built into a new chooser below.
		commit.findViewById(R.id.canel_approval).performClick();
		Intent back = shadowOf(commit).getNextStartedActivity();
		assertEquals(ChooseUserActivity.ChooseUserType.ZHUANBAN, back.getSerializableExtra("typeTag"));
		assertEquals("I013", ((Task) back.getSerializableExtra("task")).getInstanceId());

		choose = org.robolectric.Robolectric.buildActivity(ChooseUserActivity.class, back).setup().get();
		allUsers(choose).performItemClick(null, 13, 13);
		commit = (CommitApprovalActivity) Stand.next(choose, CommitApprovalActivity.class);
		commit.findViewById(R.id.commit_approval).performClick();
		Stand.waitForToast("提交成功！");
		// Transfer replaces the assignees with the chosen user; the task leaves E001's list and
		// appears among E013's 2 rows.
		assertEquals("[\"E013\"]", task("I013").getJSONArray("assignees").toString());
		assertFalse(subjects(taskRows(Stand.next(commit, TaskListActivity.class), 10)).contains("请假申请-13"));
		assertTrue(subjects(taskRows(Stand.menu("E013", 0, TaskListActivity.class), 2)).contains("请假申请-13"));
	}

	@Test
	public void addSignersNeedsATickedUser() throws Exception {
		// 普通加签 uses ticks and a confirm button, which refuses to go on while no one is ticked.
		ChooseUserActivity choose = chooser("普通加签");
		ListView users = (ListView) choose.findViewById(R.id.chooseuserlist_lv);
		waitForRows(users, 10);
		choose.findViewById(R.id.choose_btn).performClick();
		assertEquals("未选择人员！", ShadowToast.getTextOfLatestToast());
		users.performItemClick(null, 2, 2); // 王芳, E002
		users.performItemClick(null, 3, 3); // 李娜, E003
		users.performItemClick(null, 3, 3); // untick 李娜

		// a search by name keeps the ticked users at the top, still ticked
		((EditText) choose.findViewById(R.id.chooseuser_etSeach)).setText("马超");
		choose.findViewById(R.id.chooseusersearchbtn).performClick();
		// The search result holds the ticked 王芳 above 马超, so position 2 is 马超.
		waitForRows(users, 2);
		assertEquals("王芳", ((UserDTO) rows(users).getItem(0)).getCnname());
		assertTrue(((CheckBox) rows(users).getView(0, null, users).findViewById(R.id.chooseuser_chbox)).isChecked());
		users.performItemClick(null, 2, 2); // 马超, E013
		choose.findViewById(R.id.choose_btn).performClick();
		CommitApprovalActivity commit = (CommitApprovalActivity) Stand.next(choose, CommitApprovalActivity.class);
		// Both ticked users reach the commit screen, and committing adds them after E001 in the
		// assignees.
		assertEquals(2, ((ListView) commit.findViewById(R.id.commitchooseuserlist_lv)).getAdapter().getCount());
		commit.findViewById(R.id.commit_approval).performClick();
		Stand.waitForToast("提交成功！");
		assertEquals("[\"E001\",\"E002\",\"E013\"]", task("I013").getJSONArray("assignees").toString());
	}

	@Test
	public void chooserRefreshDropsTicksAndSearchPages() throws Exception {
		ChooseUserActivity choose = chooser("复合加签");
		ListView users = allUsers(choose);
		// Position 15 is row 14, the last user of the second page.
		users.performItemClick(null, 15, 15); // 胡军, page 2
		pullDown(users);
		// The refresh reloads page one only and clears ticks, so row 1, 王芳, is unticked.
		waitForRows(users, 10);
		assertFalse(((CheckBox) rows(users).getView(1, null, users).findViewById(R.id.chooseuser_chbox)).isChecked());
		users.performItemClick(null, 2, 2); // 王芳
		choose.findViewById(R.id.choose_btn).performClick();
		CommitApprovalActivity commit = (CommitApprovalActivity) Stand.next(choose, CommitApprovalActivity.class);
		// Only 王芳, ticked after the refresh, is passed on.
		assertEquals("王芳", ((UserDTO) ((ListView) commit.findViewById(R.id.commitchooseuserlist_lv)).getAdapter().getItem(0)).getCnname());
		assertEquals(1, ((ListView) commit.findViewById(R.id.commitchooseuserlist_lv)).getAdapter().getCount());

		// a search pages on with the same filter: 15 users match E0
		users.performItemClick(null, 2, 2); // untick 王芳
		((EditText) choose.findViewById(R.id.chooseuser_etSeach)).setText("马 超");
		// With a space the name matches no one, and the search toasts that nothing was found.
		choose.findViewById(R.id.chooseusersearchbtn).performClick();
		Stand.waitForToast("没有搜索到数据！");
		((EditText) choose.findViewById(R.id.chooseuser_etSeach)).setText("E0");
		choose.findViewById(R.id.chooseusersearchbtn).performClick();
		// E0 matches all 15 users; allUsers reaches 15 only if the next page keeps the filter, and
		// 15 distinct names show that no row came twice.
		allUsers(choose);
		java.util.Set<String> names = new java.util.HashSet<String>();
		for (int i = 0; i < 15; i++) {
			names.add(((UserDTO) rows(users).getItem(i)).getCnname());
		}
		assertEquals(15, names.size());
		// Cleared so the wait below needs a new toast with this text.
		ShadowToast.reset();
		pullUp(users);
		Stand.waitForToast("已没有更多数据！");
		assertEquals(15, rows(users).getCount());

		// a failed search empties the list, and the list is told so before it is touched
		server.down();
		// With the server down, the same search fails.
		choose.findViewById(R.id.chooseusersearchbtn).performClick();
		// A latest toast other than the no-more-data one shows that the failed search has come
		// back.
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"已没有更多数据！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		long t = SystemClock.uptimeMillis();
		// The touch makes the list handle events on its emptied adapter; the test passes if that
		// does not throw and no rows remain.
		users.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0)); // a touch on the emptied list
		users.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(0, rows(users).getCount());
	}
}
