package com.lormero.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lormero.bpm.credit.CreditInfoActivity;
import com.ralberio.bpm.R;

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
	@Rule
	public final Stand.Server server = new Stand.Server();

	@Test
	public void lookUpChooseApproverAndSubmit() throws Exception {
		final CreditInfoActivity credit = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		credit.findViewById(R.id.credit_opencode_button).performClick();
		assertEquals("请输入客户编号", ShadowToast.getTextOfLatestToast());
		((EditText) credit.findViewById(R.id.credit_opencode)).setText("C001");
		credit.findViewById(R.id.credit_opencode_button).performClick();
		final ViewGroup req = (ViewGroup) credit.findViewById(R.id.creditinfo_layputReqTable);
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return req.getChildCount() > 0;
			}
		});
		List<String> shown = Stand.texts(req);
		assertTrue(shown.toString(), shown.contains("C001") && shown.contains("华东贸易有限公司"));

		credit.findViewById(R.id.credit_commit).performClick();
		assertEquals("请在发起操作中指定下一节点审批人", ShadowToast.getTextOfLatestToast());
		credit.findViewById(R.id.chooseuserbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.searchbtn).performClick();
		assertEquals("请填写查询工号或姓名", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.credit_searchcode)).setText("马超");
		dialog.findViewById(R.id.searchbtn).performClick();
		final Spinner result = (Spinner) dialog.findViewById(R.id.searchuserresult);
		Stand.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result.getAdapter() != null && result.getAdapter().getCount() == 1;
			}
		});
		dialog.findViewById(R.id.chooseokbtn).performClick();
		assertEquals("E013", ((EditText) credit.findViewById(R.id.usernum)).getText().toString());
		assertEquals("马超", ((EditText) credit.findViewById(R.id.cnname)).getText().toString());

		credit.findViewById(R.id.credit_commit).performClick();
		Stand.waitForToast("资信申请单据已提交！");
		assertTrue(credit.isFinishing());
		JSONObject applied = server.tasks().get(server.tasks().size() - 1);
		assertEquals("CR", applied.getString("process"));
		assertEquals("[\"E013\"]", applied.getJSONArray("assignees").toString());
		assertEquals("C001", applied.getJSONObject("values").getString("clientcode"));
	}

	@Test
	public void unknownCustomerShowsTheServersMessage() throws Exception {
		CreditInfoActivity credit = (CreditInfoActivity) Stand.menu("E001", 7, CreditInfoActivity.class);
		((EditText) credit.findViewById(R.id.credit_opencode)).setText("C999");
		credit.findViewById(R.id.credit_opencode_button).performClick();
		Stand.waitForToast("客户编号不存在");
	}
}
