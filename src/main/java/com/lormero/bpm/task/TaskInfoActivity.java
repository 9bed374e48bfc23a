/*
 * Shows one workflow task passed in through the intent and, for pending tasks, lets the user act
 * on it. onActivityCreate reads the Task and its list Type, initView wires the collapsible
 * sections, and initData picks a detail URL by type and fetches it. On success the parsed TaskInfo
 * is kept in mTaskInfo and drives the request-field, history, approval-button and attachment
 * views. An approval button checks the opinion and network, then opens a user chooser or posts the
 * decision through doAppro, which reads edited fields back by the view ids set in createReqView; a
 * successful submit returns to the pending-task list.
 */
package com.lormero.bpm.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormero.bpm.ImgLoderApplication;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.task.ChooseUserActivity.ChooseUserType;
import com.lormero.bpm.task.TaskListActivity.Type;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.ApprovalHistory;
import com.lormero.bpm.utils.ApprovalTypeDTO;
import com.lormero.bpm.utils.Attachment;
import com.lormero.bpm.utils.ButtonOnclickUtil;
import com.lormero.bpm.utils.NodeTable;
import com.lormero.bpm.utils.Task;
import com.lormero.bpm.utils.TaskInfo;
import com.ralberio.bpm.R;
import com.loopj.android.http.RequestParams;
import com.velvenix.library.notifyDownload.ApkDownloadHelper;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;
import com.velvenix.tools.PhoneStateUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoActivity extends JereHActivity implements InitInterface {

	/**
	 * layoutApproInfo and layoutAppro are both looked up by the same approval-info id, so hiding
	 * either one hides that same view.
	 */
	private LinearLayout layoutInfo, layoutReqtable, layoutApproTable,
			layoutApproInfo, layoutAppro, layoutfujian,
			layoutHistoryTable, layoutAttchmenttable;
	/**
	 * Null until the detail request succeeds; every create method, getReqViewText, doAppro and the
	 * attachment click read it.
	 */
	private TaskInfo mTaskInfo;
	private Task currentTask;
	private TextView seeFuJian;
	private ImageView imgReq, imgHistory;
	private EditText etAppro;
	/**
	 * Which list the task came from; it selects the detail URL, whether fields are editable and
	 * whether approval controls appear.
	 */
	private Type taskType;
	private TextView fujian_num;

	/**
	 * Intent extra keys; onActivityCreate casts their values to Task and Type, so callers must put
	 * both.
	 */
	public static final String TAG_TASK = "taskTag";
	public static final String TAG_TASKTYPE = "taskTypeTag";

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// The extras must be read before initView, which hides the approval section by taskType,
		// and before initData, which builds its URL from both.
		super.onActivityCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_taksinfo);
		// 获得传递过来的Task对象
		currentTask = (Task) getIntent().getExtras().get(TAG_TASK);
		taskType = (Type) getIntent().getExtras().get(TAG_TASKTYPE);
		// 调用初始化函数
		initView();
		initData();
	}

	@Override
	public void initView() {
		seeFuJian = (TextView) findViewById(R.id.seefujian);
		imgReq = (ImageView) mContentView.findViewById(R.id.info_imgAppro);
		imgHistory = (ImageView) mContentView.findViewById(R.id.info_imgHistory);
		etAppro = (EditText) mContentView.findViewById(R.id.info_etAppro);
		layoutApproTable = (LinearLayout) mContentView.findViewById(R.id.info_layputApproTable);
		layoutAttchmenttable = (LinearLayout) mContentView.findViewById(R.id.info_layputAttachmentTable);
		layoutHistoryTable = (LinearLayout) mContentView.findViewById(R.id.info_layputHistoryTable);
		layoutApproInfo = (LinearLayout)findViewById(R.id.info_layputApproInfo);
		layoutInfo = (LinearLayout) mContentView.findViewById(R.id.info_layputInfo);
		layoutReqtable = (LinearLayout) mContentView.findViewById(R.id.info_layputReqTable);
		layoutAppro = (LinearLayout) mContentView.findViewById(R.id.info_layputApproInfo);
		layoutfujian = (LinearLayout)findViewById(R.id.layout_fujian);// 附件布局

		// 点击隐藏申请信息按钮
		imgReq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each toggle flips its table between VISIBLE and GONE and swaps the icon: GONE
				// shows shrink_hover, VISIBLE shows shrink_blue.
				if (layoutReqtable.getVisibility() == View.VISIBLE) {
					layoutReqtable.setVisibility(View.GONE);
					imgReq.setImageResource(R.drawable.shrink_hover);
				} else {
					layoutReqtable.setVisibility(View.VISIBLE);
					imgReq.setImageResource(R.drawable.shrink_blue);
				}
			}
		});
		// 点击隐藏审批历史按钮
		imgHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layoutHistoryTable.getVisibility() == View.VISIBLE) {
					layoutHistoryTable.setVisibility(View.GONE);
					imgHistory.setImageResource(R.drawable.shrink_hover);
				} else {
					layoutHistoryTable.setVisibility(View.VISIBLE);
					imgHistory.setImageResource(R.drawable.shrink_blue);
				}
			}
		});
		fujian_num = (TextView)findViewById(R.id.fujian_num);//附件总数
		// 点击显示附件
		layoutInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTaskInfo.getProccess().getAttachmentUrl() != null) {
					showAttachment(mTaskInfo.getProccess().getAttachmentUrl());					
				} else {
					toast("附件地址为空！", false);
				}
			}
		});
		
		// Finished and applied tasks are read-only, so the approval input area is hidden; any
		// other type keeps it.
		if (taskType == Type.MY || taskType == Type.APPLY) {
			layoutAppro.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {

		String requestUrl = null;

		// Each list type has its own endpoint; pending tasks also send grantor and task ids, while
		// finished and applied tasks need only activity, process and instance.
		if (taskType == Type.TODOTASK) {
			requestUrl = Request.getTodoTaskInfoUrl(this,
					currentTask.getActivityName(), currentTask.getProcessId(),
					currentTask.getGrantorId(), currentTask.getInstanceId(),
					currentTask.getTaskId());
		}
		if (taskType == Type.MY) {
			requestUrl = Request.getFinishTaskInfoUrl(this,
					currentTask.getActivityName(), currentTask.getProcessId(),
					currentTask.getInstanceId());
		}
		if (taskType == Type.APPLY) {
			
			requestUrl = Request.getMyApplyInfoUrl(this, currentTask.getActivityName(), currentTask.getProcessId(), currentTask.getInstanceId());
		}

		Log.d("url", requestUrl);
		// 获取任务详情
		HttpUtil.getInstance().doGet(requestUrl, new JereHResponseHandler() {

			@Override
			public void onStart() {
				showLoadingDialog(true);
			}

			@Override
			protected void onJereHSuccess(JSONObject obj) {
				try {
					// The title comes from the parsed activity name; request fields and history
					// are built for every type, approval buttons only for pending tasks with a
					// non-empty type list, otherwise the opinion box and its table are hidden.
					mTaskInfo = ResponseParser.getTaskInfo(obj);
					setTitle(mTaskInfo.getProccess().getActivityName());
					createReqView();
					createHostiryView();
					// 待办才有审批意见
					if (taskType == Type.TODOTASK) {
						if (mTaskInfo.getApproTypeList().size() > 0) {
							createApproView();
						} else {
							layoutApproInfo.setVisibility(View.GONE);
							etAppro.setVisibility(View.GONE);
							layoutApproTable.setVisibility(View.GONE);
						}
					}
					// 附件View
					createAttachment();	

					// When the process does not allow withdrawal, both section toggles are hidden,
					// so the sections stay in their current visible state.
					if (!mTaskInfo.getProccess().isShowWithDrawBtn()) {
						imgHistory.setVisibility(View.GONE);
						imgReq.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					toast(e.getMessage(), true);
				}
			}
			@Override
			protected void onJereHFailure(String reason) {
				toast(reason, true);
			}
			@Override
			public void onFinish() {
				cancelLoadingDialog();
			}
		});

	}

	private void createReqView() {
		List<NodeTable> nodeList = mTaskInfo.getNodeTableList();
		// Old children are removed first so that rebuilding does not duplicate rows.
		if ((layoutReqtable.getChildCount() > 0)) {
			layoutReqtable.removeAllViews();
		}
		for (int i = 0; i < nodeList.size(); i++) {
			final NodeTable node = nodeList.get(i);
			TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_textview,
			null);
			// Finished and applied tasks show every field as a plain "name：value" label; pending
			// tasks get an editor only when editstate is non-empty, non-null and not "N".
			if (taskType == Type.MY || taskType == Type.APPLY) {
				tv.setText(node.getFieldShowNameCn() + "："+ node.getApplyValue());
				layoutReqtable.addView(tv);
			} else {
				//可编辑的字段
				if (!"".equals(node.getEditstate())
						&& node.getEditstate() != null
						&& !node.getEditstate().equals("N")) {
					
					tv.setText(node.getFieldShowNameCn() + "：");
					EditText et = new EditText(this);
					et.setEnabled(true);
					
					// 以序号作为id，提交时按序号取回输入值
					et.setId(i);
					et.setText(node.getApplyValue());

					layoutReqtable.addView(tv);
					layoutReqtable.addView(et);
				} else {
					tv.setText(node.getFieldShowNameCn() + "："+ node.getApplyValue());

					layoutReqtable.addView(tv);
				}
			}

			// Separators go between rows, not after the last: with three fields, lines follow
			// indices 0 and 1.
			if (i != nodeList.size() - 1)
			layoutReqtable.addView(createLine());
		}
	}

	// 填充附件
	private void createAttachment() {
		// The cast lets the list go to putExtra as a Serializable; it throws if the parsed list is
		// not an ArrayList.
		final ArrayList<Attachment> attachList = (ArrayList<Attachment>) mTaskInfo.getAttachmentList();
		Log.d("附件数", String.valueOf(attachList.size()));
	// With no attachments the caption gets a not-uploaded note and the row is hidden; otherwise
	// the count is shown and tapping the row passes the whole list to AttachListActivity.
	if (attachList.size() == 0) {
			
			seeFuJian.setText(getResources().getString(R.string.taskInfo_attachment)+" 【未上传附件】");
			layoutfujian.setVisibility(View.GONE);
			
		} else {
		layoutfujian.setVisibility(View.VISIBLE);
		
			fujian_num.setText(String.valueOf(attachList.size()));
			layoutfujian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					Intent in = new Intent(TaskInfoActivity.this,
							AttachListActivity.class);
												
					// 传递附件集合
					in.putExtra("attachList", attachList);					
					startActivity(in);
					
				}
			});
		
		}
		
	}

	private void createApproView() {		

		final List<ApprovalTypeDTO> typList = mTaskInfo.getApproTypeList();

		// Clears earlier buttons so a rebuild does not stack a second set.
		if (layoutApproTable.getChildCount() > 0) {
			layoutApproTable.removeAllViews();
		}
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		par.setMargins(20, 5, 20, 5);
		LinearLayout.LayoutParams parFill = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int count;
		// Narrow screens get two buttons per row, wider ones three. For example, five types at
		// width 540 give rows of 2, 2 and 1; above 540 they give rows of 3 and 2.
		if (PhoneStateUtil.getPhoneWidth(this) <= 540) {
			count = 2;
		} else {
			count = 3;
		}
		LinearLayout layoutCell = null;
		for (int i = 0; i < typList.size(); i++) {
			// Because i starts at 0, a row is always created before the first button is added, so
			// layoutCell is non-null at addView.
			if (i % count == 0) {
				layoutCell = new LinearLayout(this);
				layoutCell.setOrientation(LinearLayout.HORIZONTAL);
				layoutApproTable.addView(layoutCell, parFill);
			} 
				final ApprovalTypeDTO type = typList.get(i);
				Button bu = (Button) getLayoutInflater().inflate(		
						R.layout.item_button, null);
				bu.setText(type.getTypeName());
				// Two-character names are padded with four spaces on each side so short labels get
				// wider buttons.
				if (type.getTypeName().length() == 2) {
					bu.setText("    " + type.getTypeName() + "    ");
				}
				bu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Rapid repeat taps are filtered through ButtonOnclickUtil, keyed on the
						// clicked view's id.
						if (!ButtonOnclickUtil.isFastDoubleClick(arg0.getId())) {
							boolean hasOpinion, isConnected;
							// Return or reject actions, and every action in a process named "CR",
							// need a non-blank opinion. Otherwise hasOpinion stays false and nothing is
							// sent.
							if (type.getTypeName().contains("退回") || type.getTypeName().contains("拒绝") || mTaskInfo.getProccess().getProccessName().equals("CR")) {
								if (etAppro.getText().toString().trim().length() != 0) {
									hasOpinion = true;
								} else {
									hasOpinion = false;
									toast("处理意见不能为空!", false);
								}
							} else {
								hasOpinion = true;
							}
							
							// 检测网络连接
							if (!PhoneStateUtil.isNetWorkConected(TaskInfoActivity.this)) {
								isConnected = false;
								toast("未检测到网络连接，请检查手机网络设置！", false);
							} else {
								isConnected = true;
							}
							
							if (isConnected && hasOpinion) {
								// Three type names, matched exactly, open ChooseUserActivity with
								// their ChooseUserType and the current task; any other name is
								// posted directly through doAppro.
								if ("转办".equals(type.getTypeName())) {
									Intent in = new Intent(getApplicationContext(), ChooseUserActivity.class);

									in.putExtra("typeTag", ChooseUserType.ZHUANBAN);
									in.putExtra("task", currentTask);
									startActivity(in);
								} else if ("复合加签".equals(type.getTypeName())) {
									Intent in = new Intent(getApplicationContext(), ChooseUserActivity.class);

									in.putExtra("typeTag", ChooseUserType.FUHEJIAQIAN);
									in.putExtra("task", currentTask);
									startActivity(in);
								}else if ("普通加签".equals(type.getTypeName())) {
									Intent in = new Intent(getApplicationContext(), ChooseUserActivity.class);

									in.putExtra("typeTag", ChooseUserType.PUTONGJIAQIAN);
									in.putExtra("task", currentTask);
									startActivity(in);
								} else {
									doAppro(type);
								}
							}
						}
					}
				});
				layoutCell.addView(bu, par);
			
			

		}

	}

	
	// 返回当前可编辑的值
	private List<NodeTable> getReqViewText() {

		// Writes each "Y" field's editor text back into the NodeTable objects held by mTaskInfo,
		// so the stored values change too. It returns only those nodes in their original order, or
		// an empty list when none are editable.
		List<NodeTable> editList = new ArrayList<NodeTable>();
		List<NodeTable> nodeList = mTaskInfo.getNodeTableList();
		Log.d("nodeList", String.valueOf(nodeList.size()));
		for (int i = 0; i < nodeList.size(); i++) {
			
			// 判断是否可编辑
			if ("Y".equals(nodeList.get(i).getEditstate())) {
				EditText et = (EditText) findViewById(i);
				String applyvalue = et.getText().toString();
				nodeList.get(i).setApplyValue(applyvalue);
				nodeList.get(i).setInputType(nodeList.get(i).getInputType());
				editList.add(nodeList.get(i));
			}
		}
		return editList;
	}

	private void doAppro(final ApprovalTypeDTO type) {
		try {
			// The parameters combine task ids, the opinion text, an empty string argument, the
			// chosen type's name, outcomes and value, the target activity, and the edited request
			// fields.
			RequestParams params = Request.getApprovalRequestParams(this,
					currentTask.getInstanceId(), currentTask.getTaskId(),
					currentTask.getGrantorId(), currentTask.getProcessId(),
					currentTask.getProcessNameCn(),
					currentTask.getActivityName(), etAppro.getText()
							.toString(), "", type.getTypeName(), 
					mTaskInfo.getProccess().getTargetActivityName(), type.getOutComes(),		
					type.getTypeValue(), getReqViewText());
					Log.d("退回url", Request.getApprovalUrl(getApplicationContext()) + "?" + params.toString());
			HttpUtil.getInstance().doPostByRequestParams(this, Request.getApprovalUrl(this), params, new JereHResponseHandler() {

				@Override
				public void onStart() {
					showLoadingDialog(false);
				}

				@Override
				protected void onJereHSuccess(JSONObject obj) {
					// The submit succeeds only when the "submit" key holds the string "submit"; a
					// missing key gives a failure toast, and any other value is shown as is.
					if (obj.isNull("submit")) {
						toast("审批意见提交失败！", false);
					} else {
						try {
							String result;
							result = obj.getString("submit");
							if (result != null && "submit".equals(result)) {
								toast("审批意见已提交！！", false);
								ImgLoderApplication.getInstance().exitOne(new TaskListActivity());
								
								// 提交成功后进入任务列表
								Intent in = new Intent(getApplicationContext(), TaskListActivity.class);
								// The list is started from the application context, which on
								// Android requires FLAG_ACTIVITY_NEW_TASK; this screen then
								// finishes.
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								in.putExtra("typeTag", Type.TODOTASK);
								startActivity(in);
								finish();
							} else {
								toast(result, false);
							}

						} catch (JSONException e) {
							toast("数据解析异常！", false);
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void onJereHFailure(String reason) {
					toast(reason, false);
				}

				@Override
				public void onFinish() {
					cancelLoadingDialog();
				}
			});
		} catch (JSONException e1) {
		} catch (UnsupportedEncodingException e) {
		}
	}
	// 填充审批历史
		private void createHostiryView() {
			// Each history entry becomes one line: node name in brackets, date in parentheses,
			// then user name and result joined inside square brackets, followed by the reason.
			// Separators are placed as for request fields.
			List<ApprovalHistory> historyList = mTaskInfo.getApprovalHistoryList();
			if (layoutHistoryTable.getChildCount() > 0) {
				layoutHistoryTable.removeAllViews();
			}

			for (int i = 0; i < historyList.size(); i++) {
				ApprovalHistory history = historyList.get(i);
				TextView tv = (TextView) getLayoutInflater().inflate(
						R.layout.item_textview, null);
				tv.setText("【" + history.getProcessNodeName() + "】  "
						+ "(" + history.getCreateDateFrm() + ")  [" + history.getUserName()
						+ historyList.get(i).getApprovalResult() + "]"
						+ history.getReason());
				layoutHistoryTable.addView(tv);
				if (i != historyList.size() - 1)
					layoutHistoryTable.addView(createLine());
			}
		}
	
	
	// 生成分隔线
	private TextView createLine() {
		// A full-width divider one pixel high, drawn by using the listdiver drawable as its
		// background.
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		tv.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.listdiver));
		tv.setPadding(10, 5, 10, 5);
		tv.setLayoutParams(par);
		return tv;
	}
	
	private  void showAttachment(String url){
		// If the viewer package named here is not installed, the user is offered its installer;
		// otherwise the attachment URL is passed to ApkDownloadHelper.downLoadFile.
		if (!PrefrenceHelper.isonAvilible(this, "cn.wps.moffice_eng")) {
			showWpsDialog().show();
		}else {
			ApkDownloadHelper.getInstance(this).downLoadFile(url);
		}
	}
	
	public AlertDialog showWpsDialog() {
		// Only builds the dialog; callers call show(). On confirm, a non-Wi-Fi connection leads to
		// a second prompt from showWifiDialog, while Wi-Fi starts the installer download right
		// away.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("下载提示")
				.setMessage("查看附件需要安装wps,是否下载并安装wps?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (!PrefrenceHelper.checkIsWifi(TaskInfoActivity.this)) {
							showWifiDialog().show();
						}else {
							ApkDownloadHelper.getInstance(TaskInfoActivity.this).downloadApk("https://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
						}
					}
				}).setNegativeButton("取消", null).create();
		return dialog;

	}
	
	public AlertDialog showWifiDialog() {

		// A second confirmation for downloading over a non-Wi-Fi connection; confirming starts the
		// same installer download, and cancel only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("下载提示")
				.setMessage("当前网络不是wifi，是否继续下载?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ApkDownloadHelper.getInstance(TaskInfoActivity.this).downloadApk("https://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
		return dialog;

	}
}
