/*
 * Robolectric tests of the credit application screen, reached through menu position 7. A customer
 * lookup fills the form, an approver must be picked through the search dialog, and submitting
 * posts a task that Stand.Server records. The first test follows one application from lookup to
 * the approver's to-do list. The second checks the search dialog's input rules, and the third
 * checks an unknown customer and a null field. Views inside the form tables are reached by small
 * numeric ids, which the tests treat as field positions within each table; the trailing comments
 * give the field names.
 */
package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.lormero.bpm.credit.CreditInfoActivity;
import com.lormero.bpm.task.TaskInfoActivity;
import com.lormero.bpm.task.TaskListActivity;
import com.ralberio.bpm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {
	/**
	 * A fresh server for each test. server.tasks() lists the tasks it received, and the last entry
	 * is taken as the newest.
	 */
	@Rule
	public final Stand.Server server = new Stand.Server();

	@Test
	public void lookUpChooseApproverAndSubmit() throws Exception {
		final CreditInfoActivity credit = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		credit.findViewById(R.id.credit_opencode_button).performClick();
		// With an empty customer code, the lookup is refused with a toast.
		assertEquals("请输入客户编号", ShadowToast.getTextOfLatestToast());
		((EditText) credit.findViewById(R.id.credit_opencode)).setText("C001");
		credit.findViewById(R.id.credit_opencode_button).performClick();
		ViewGroup req = (ViewGroup) credit.findViewById(R.id.creditinfo_layputReqTable);
		// The lookup answer arrives asynchronously, so the test waits until the request table has
		// children before reading it.
		Stand.waitForChildren(req);
		List<String> shown = Stand.texts(req);
		assertTrue(shown.toString(), shown.contains("C001") && shown.contains("华东贸易有限公司"));
		assertFalse(req.findViewById(0).isEnabled()); // 客户编号
		assertEquals("E001", ((EditText) req.findViewById(2)).getText().toString()); // 申请人, the login
		assertFalse(credit.findViewById(R.id.creditinfo_layouteduTable).findViewById(0).isEnabled()); // 核定额度
		// The application date defaults to today in yyyy-MM-dd, so the expected value is computed
		// at run time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((EditText) req.findViewById(3)).getText().toString());
		// The header image toggles the request table between GONE and VISIBLE on each click.
		credit.findViewById(R.id.creditinfo_reqimg).performClick();
		assertEquals(View.GONE, req.getVisibility());
		credit.findViewById(R.id.creditinfo_reqimg).performClick();
		assertEquals(View.VISIBLE, req.getVisibility());

		// 额度开始日期 takes the picker's date; 付款方式 is posted as the value at the spinner's position
		EditText start = (EditText) credit.findViewById(R.id.creditinfo_layoutlinshiTable).findViewById(1);
		// The date field opens its picker on a touch ACTION_UP, so a raw MotionEvent is dispatched
		// rather than a click.
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2027, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked date reaches the field only after the main looper runs. updateDate takes a
		// zero-based month, so month 0 comes back as -01.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2027-01-05", start.getText().toString());
		((Spinner) credit.findViewById(R.id.creditinfo_layoutzhangqiTable).findViewById(1)).setSelection(2);
		((EditText) credit.findViewById(R.id.creditinfo_layoutzhangqiTable).findViewById(2)).setText("2027-04-01"); // 付款时间
		((Spinner) credit.findViewById(R.id.creditinfo_layoutxiangguanTable).findViewById(2)).setSelection(1); // 客户等级, no values sent

		credit.findViewById(R.id.credit_commit).performClick();
		// The first submit has no approver at all and is refused.
		assertEquals("请在发起操作中指定下一节点审批人", ShadowToast.getTextOfLatestToast());
		((EditText) credit.findViewById(R.id.usernum)).setText("E013");
		((EditText) credit.findViewById(R.id.cnname)).setText("马超");
		credit.findViewById(R.id.credit_commit).performClick();
		// An approver typed by hand is refused; the code has to come from the search dialog.
		assertEquals("抱歉 ，不能自行填写审批人", ShadowToast.getTextOfLatestToast());
		Dialog dialog = choose(credit, "马超");
		// The first row of the search result joins the name, the account and the department as
		// shown.
		assertEquals("马超(machao-财务部)", ((Spinner) dialog.findViewById(R.id.searchuserresult)).getAdapter().getItem(0));
		dialog.findViewById(R.id.chooseokbtn).performClick();
		// Confirming the choice fills usernum and cnname and hides the linshi table.
		assertEquals(View.GONE, credit.findViewById(R.id.creditinfo_layoutlinshiTable).getVisibility());
		assertEquals("E013", ((EditText) credit.findViewById(R.id.usernum)).getText().toString());
		assertEquals("马超", ((EditText) credit.findViewById(R.id.cnname)).getText().toString());

		credit.findViewById(R.id.credit_commit).performClick();
		// Submitting completes off the main thread, so the test waits for the success toast, after
		// which the screen is finishing.
		Stand.waitForToast("资信申请单据已提交！");
		assertTrue(credit.isFinishing());
		JSONObject applied = server.tasks().get(server.tasks().size() - 1);
		assertEquals("CR", applied.getString("process"));
		// assignees holds only the chosen approver's code.
		assertEquals("[\"E013\"]", applied.getJSONArray("assignees").toString());
		assertEquals("C001", applied.getJSONObject("values").getString("clientcode"));
		assertEquals("2027-01-05", applied.getJSONObject("values").getString("limitstart"));
		assertEquals("转账", applied.getJSONObject("values").getString("paytype"));
		assertEquals("2027-04-01", applied.getJSONObject("values").getString("paytime"));
		assertEquals("三乙", applied.getJSONObject("values").getString("grade"));

		// the next application has no approver until its own dialog gives one
		CreditInfoActivity again = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		((EditText) again.findViewById(R.id.credit_opencode)).setText("C002");
		again.findViewById(R.id.credit_opencode_button).performClick();
		// Waits on the terms table, which the C002 lookup fills, before typing the approver.
		Stand.waitForChildren((ViewGroup) again.findViewById(R.id.creditinfo_layoutzhangqiTable));
		((EditText) again.findViewById(R.id.usernum)).setText("E013");
		((EditText) again.findViewById(R.id.cnname)).setText("马超");
		again.findViewById(R.id.credit_commit).performClick();
		// The approver chosen on the earlier screen does not carry over, so hand-typed fields are
		// refused again.
		assertEquals("抱歉 ，不能自行填写审批人", ShadowToast.getTextOfLatestToast());

		TaskListActivity todo = (TaskListActivity) Stand.menu("E013", 0, TaskListActivity.class);
		// The approver logs in and finds the application by its subject, so the test does not
		// depend on row order.
		int row = TaskTest.subjects(TaskTest.taskRows(todo, 2)).indexOf("资信申请-华东贸易有限公司");
		TaskInfoActivity info = TaskTest.open(todo, row);
		TaskTest.button(info, "同意").performClick(); // in process CR every kind needs an opinion
		assertEquals("处理意见不能为空!", ShadowToast.getTextOfLatestToast());
		// The refused approval leaves the recorded task open.
		assertTrue(applied.getBoolean("open"));
	}

	/** Opens the approver dialog, searches for {@code query} and waits for the answer's rows. */
	private static Dialog choose(CreditInfoActivity credit, String query) throws Exception {
		// Returns the dialog once the result spinner has an adapter, which it gets when the search
		// answer arrives. Callers read the rows from that adapter.
		credit.findViewById(R.id.chooseuserbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.credit_searchcode)).setText(query);
		dialog.findViewById(R.id.searchbtn).performClick();
		final Spinner result = (Spinner) dialog.findViewById(R.id.searchuserresult);
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.getAdapter() != null;
			}
		});
		return dialog;
	}

	@Test
	public void approverSearchRules() throws Exception {
		CreditInfoActivity credit = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		credit.findViewById(R.id.chooseuserbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A search with an empty query is refused.
		dialog.findViewById(R.id.searchbtn).performClick();
		assertEquals("请填写查询工号或姓名", ShadowToast.getTextOfLatestToast());
		// OK with nothing chosen is refused too, and cancel closes the dialog.
		dialog.findViewById(R.id.chooseokbtn).performClick();
		assertEquals("请通过岗位指定或模糊查询选择员工", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.choosecanelbtn).performClick();
		assertFalse(dialog.isShowing());

		credit.findViewById(R.id.chooseuserbtn).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.credit_searchcode)).setText("马超!");
		dialog.findViewById(R.id.searchbtn).performClick();
		// A query with a character other than digits, letters or Han characters is refused and the
		// field is cleared. No search is sent, so the result spinner stays GONE.
		assertEquals("请输入数字字母或汉字", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) dialog.findViewById(R.id.credit_searchcode)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.searchuserresult).getVisibility()); // nothing sent
	}

	@Test
	public void unknownCustomerShowsTheServersMessageAndNullShowsEmpty() throws Exception {
		CreditInfoActivity credit = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		((EditText) credit.findViewById(R.id.credit_opencode)).setText("C999");
		credit.findViewById(R.id.credit_opencode_button).performClick();
		// The server's message for an unknown code is shown as the toast, and the submit button
		// stays hidden.
		Stand.waitForToast("客户编号不存在");
		assertEquals(View.GONE, credit.findViewById(R.id.credit_commit).getVisibility()); // no form to submit
		((EditText) credit.findViewById(R.id.credit_opencode)).setText("C002");
		credit.findViewById(R.id.credit_opencode_button).performClick();
		ViewGroup terms = (ViewGroup) credit.findViewById(R.id.creditinfo_layoutzhangqiTable);
		// C002 comes back with a null terms value, which the form shows as an empty field rather
		// than the text null.
		Stand.waitForChildren(terms);
		assertEquals(View.VISIBLE, credit.findViewById(R.id.credit_commit).getVisibility());
		assertEquals("", ((EditText) terms.findViewById(0)).getText().toString()); // 账期天数 "null"
	}
}
