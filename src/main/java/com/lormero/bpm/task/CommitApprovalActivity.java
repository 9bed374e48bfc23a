/*
 * Shows the users chosen on the previous screen and, on confirm, posts them with the current task
 * and an operation flag to the server. Its state comes from the Intent extras (checked-user list,
 * task and operation type enum), which are read again at submit time. A reply whose "submit" field
 * equals "submit" closes the task-list, user-choice and task-info screens and reopens the to-do
 * task list, while cancel returns to user selection with the same task. A static helper sizes a
 * ListView to the sum of its item heights.
 */
package com.lormero.bpm.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lormero.bpm.ImgLoderApplication;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.task.adapter.CommitApprovalListAdapter;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.utils.ButtonOnclickUtil;
import com.lormero.bpm.utils.ListViewForScrollView;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;
import com.loopj.android.http.RequestParams;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务办理之提交确认Activity
 */
public class CommitApprovalActivity extends JereHActivity implements InitInterface {

	// 从上一个Activity中传过来的类型
	private ChooseUserActivity.ChooseUserType type;

	/**
	 * 传给服务器提交接口的flag变量
	 */
	private String operateType;
	// 要提交的人员List
	private List<UserDTO> checkedUserList;
	// 当前任务字段
	private Task currentTask;
	/**
	 * Intent extra key for the serializable list of chosen users; both initData and doApproval
	 * read it.
	 */
	public static final String CHECKEDUSER = "checkeduser";

	/**
	 * UI控件
	 */
	private ListViewForScrollView lvUserCommit;
	private Button commitApprovalBtn;
	private Button canelApprovalBtn;

	/**
	 * 数据容器
	 */
	private CommitApprovalListAdapter commitAdapter;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.commitapproval));
		setTitleContentView(R.layout.activity_commitapproval);
		initView();
		initData();
	}

	@Override
	public void initView() {

		lvUserCommit = (ListViewForScrollView) findViewById(R.id.commitchooseuserlist_lv);
		commitApprovalBtn = (Button) findViewById(R.id.commit_approval);
		canelApprovalBtn = (Button) findViewById(R.id.canel_approval);
		commitApprovalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The debounce check, keyed on the view id, stops a quick double tap from sending
				// the same submission twice.
				if (!ButtonOnclickUtil.isFastDoubleClick(view.getId())) {
					doApproval();
				}
			}
		});
		canelApprovalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel goes back to user selection, passing the operation type under the key
				// that screen reads ("typeTag") along with the task, then finishes so this
				// confirmation is not left on the back stack.
				Intent in = new Intent(getApplicationContext(),
						ChooseUserActivity.class);
				in.putExtra("typeTag", getIntent().getSerializableExtra("operateType"));
				in.putExtra("task", getIntent().getSerializableExtra("task"));
				startActivity(in);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Unchecked cast: the extra must be the List<UserDTO> the caller put under CHECKEDUSER,
		// and getExtras() must not be null.
		checkedUserList = (List<UserDTO>) getIntent().getExtras().get(
				CHECKEDUSER);
		commitAdapter = new CommitApprovalListAdapter(getApplicationContext(),
				checkedUserList);
		lvUserCommit.setAdapter(commitAdapter);
		commitAdapter.notifyDataSetChanged();
	}

	/**
	 * 提交审批
	 */
	public void doApproval() {
		String request = Request.postPlusSingedTransferPackage(getApplicationContext());
		// The enum is taken from the "operateType" extra, not "typeTag".
		type = (ChooseUserActivity.ChooseUserType) getIntent().getExtras().get("operateType");
		// Maps the enum to the server flag: ZHUANBAN gives "transferPackage", FUHEJIAQIAN gives
		// "plusSigned" and PUTONGJIAQIAN gives "countersign"; any other value leaves operateType
		// unchanged, which is null on the first call.
		if (type == ChooseUserActivity.ChooseUserType.ZHUANBAN) {
			operateType = "transferPackage";
		} else if (type == ChooseUserActivity.ChooseUserType.FUHEJIAQIAN) {
			operateType = "plusSigned";
		} else if (type == ChooseUserActivity.ChooseUserType.PUTONGJIAQIAN) {
			operateType = "countersign";
		}
		checkedUserList = (List<UserDTO>) getIntent().getExtras().get(CHECKEDUSER);
		currentTask = (Task) getIntent().getExtras().get("task");
		RequestParams params = Request.getSingedTransferPackage(
				getApplicationContext(), currentTask, checkedUserList,
				operateType);
		// Logs the request url together with its encoded params.
		Log.d("转办的url", request+"/?"+params.toString());
		try {
			HttpUtil.getInstance().doPostByRequestParams(
					getApplicationContext(), request, params,
					new JereHResponseHandler() {
						@Override
						public void onStart() {
							// The loading dialog shown here is removed in onFinish.
							showLoadingDialog(false);
						}

						@Override
						protected void onJereHSuccess(JSONObject obj) {
							// Success needs a non-null "submit" field whose value is exactly
							// "submit"; a missing field, a JSON null or any other value shows a
							// failure toast.
							if (obj.isNull("submit")) {
								toast("提交失败！", false);
							} else {
								try {
									String result = obj.getString("submit");
									if (result != null && "submit".equals(result)) {
										toast("提交成功！", false);
										// 关闭相关的activity
										ImgLoderApplication.getInstance().exitOne(new TaskListActivity());
										ImgLoderApplication.getInstance().exitOne(new ChooseUserActivity());
										ImgLoderApplication.getInstance().exitOne(new TaskInfoActivity());
										// Reopens the task list on its to-do tab, then finishes
										// this screen.
										Intent in = new Intent(getApplicationContext(), TaskListActivity.class);
										in.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK));
										in.putExtra("typeTag",TaskListActivity.Type.TODOTASK);
										startActivity(in);
										finish();
									} else {
										toast("提交失败！！", false);
									}
								} catch (JSONException e) {
									toast("数据解析异常！", false);
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void onJereHFailure(String reason) {
							// The failure reason from the handler is shown as given.
							toast(reason, false);
						}

						@Override
						public void onFinish() {
							cancelLoadingDialog();
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态设置ListView的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the layout is left as it is.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each item is built without a recycled view and measured with measure(0, 0), which is
		// UNSPECIFIED in both directions, so its natural height is added to the total.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// Adds one divider between each pair of items: three items of 50 px with a 2 px divider
		// give 150 + 2 × 2 = 154 px, enough to show every row without inner scrolling.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
}
