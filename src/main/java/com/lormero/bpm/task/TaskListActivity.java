/*
 * Shows one page-by-page, searchable list of tasks of one of three kinds, chosen by the Type in
 * the launching intent, and opens the detail screen for a tapped row. Pull-to-refresh, load-more
 * and edits to the search box feed requestTask, which records whether the list restarts, builds
 * the URL for the current type and sends a GET. The shared resHandler parses the answer into
 * taskList and advances pageNum, then onRequestFinished closes the list's loading state. pageNum,
 * isRefresh and searchSubject are fields shared between a request and its answer, so the answer is
 * read against their values when it arrives.
 */
package com.lormero.bpm.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lormero.bpm.adapter.TaskListAdapter;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.task.entity.TaskType;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;
import com.velvenix.refreshlist.RefreshListView;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListActivity extends JereHActivity implements InitInterface {
	/**
	 * 之类对应value类型为enum Type
	 */
	public static final String TYPE_TAG = "typeTag";
	public static final String TASK_TYPE_ID = "taskTypeId";
	/**
	 * Key under which the current Type is passed to TaskInfoActivity along with the tapped task.
	 */
	public static final String TASK_TYPE_TAG = "taskTypeTag";

	public enum Type {
		TODOTASK, MY, APPLY
	}

	private String title;
	/**
	 * Read from the intent extras; it picks the URL in requestTask, the JSON key in the response,
	 * the adapter's row style and the type handed to the detail screen.
	 */
	private Type currentType;
	private TaskType taskType;// 暂时没用
	private TaskListAdapter taskAdapter;
	private List<Task> taskList;
	private RefreshListView lvTask;
	/**
	 * Page asked for next: reset to 1 on refresh and raised only when a page brings at least one
	 * task, so after two non-empty pages it is 3, and an empty page is asked for again on the next
	 * load-more.
	 */
	private int pageNum = 1;

	// 是否是第一次加载或者用户是点击时加载的
	private boolean isRefresh;
	private EditText etSearch;
	/**
	 * Trimmed search text sent with every request; it starts empty so the first load is
	 * unfiltered.
	 */
	private String searchSubject = "";
	private Button buSearch;

	/**
	 * A single handler serves every request, so it decides what to do from the fields as they
	 * stand when the answer arrives.
	 */
	private JereHResponseHandler resHandler = new JereHResponseHandler() {

		@Override
		protected void onJereHSuccess(JSONObject obj) {

			// With neither key present the answer counts as end of data and, even on a refresh,
			// the old rows are kept.
			if (obj.isNull("gtasks") && obj.isNull("finishTask")) {// 请确定包含所有key
				onRequestFinished(false);
				return;
			}

			try {
				// 确定请求的哪个URL，然后取出对应结果
				List<Task> tempList = ResponseParser
						.getTasklistFromResponse(obj
								.getJSONArray(currentType == Type.TODOTASK ? "gtasks"
										: "finishTask"));

				// Old rows are dropped only after the array parsed, so a failed parse leaves the
				// previous list on screen.
				if (isRefresh) {
					taskList.clear();
					taskAdapter.notifyDataSetChanged();
				}
				// An empty page leaves pageNum unchanged and reports no more data to the list.
				if (tempList.size() > 0) {
					pageNum++;
					taskList.addAll(tempList);
					onRequestFinished(true);
				} else {
					onRequestFinished(false);
				}
			} catch (JSONException e) {
				// The parser's message goes through JereHActivity.toast, which turns "No value
				// for" texts into a generic parse-error message.
				TaskListActivity.this.toast(e.getMessage(), false);
				onRequestFinished(false);
			}
		}

		@Override
		protected void onJereHFailure(String reason) {
			TaskListActivity.this.toast(reason, false);
			onRequestFinished(false);
		}
	};

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);

		// Expects extras holding a Type under TYPE_TAG and a "title" string; the cast throws if
		// the stored value is not a Type.
		currentType = (Type) getIntent().getExtras().get(TYPE_TAG);
		title = getIntent().getExtras().getString("title");

		// 根据不同类型的任务列表，设置TitleBar不同的名称
		setTitle(title);
		// The content view must be in place before initView looks up its views through
		// mContentView.
		setTitleContentView(R.layout.activity_tasklist);

		initView();
		initData();

	}

	@Override
	public void initView() {
		lvTask = (RefreshListView) mContentView.findViewById(R.id.tasklist_lv);
		// 去除RefreshListView样式
		lvTask.setDivider(null);
		lvTask.setDividerHeight(0);
		etSearch = (EditText) mContentView.findViewById(R.id.taskList_etSeach);

		// RefreshListView回调接口
		lvTask.setOnRefreshListener(new RefreshListView.IOnRefreshListener() {

			@Override
			public void OnRefresh() {
				requestTask(true);
			}
		});
		// RefreshListView回调接口
		lvTask.setOnLoadMoreListener(new RefreshListView.IOnLoadMoreListener() {

			@Override
			public void OnLoadMore() {
				requestTask(false);
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit, deletions included, stores the trimmed text, which the next request
				// sends.
				searchSubject = etSearch.getText().toString().trim();
				lvTask.setHeaderRefreshIng();

			}
		});

		lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第0项为下拉刷新的header
				if (position >= 1 && position - 1 < taskList.size()) {
					Intent inInfo = new Intent(TaskListActivity.this,
							TaskInfoActivity.class);
					// Position 1 maps to taskList index 0; the Task must be Serializable or this
					// cast throws ClassCastException.
					inInfo.putExtra("taskTag", (Serializable) taskList.get(position - 1));
					inInfo.putExtra(TASK_TYPE_TAG, currentType);
					startActivity(inInfo);
				}

			}
		});
	}

	@Override
	public void initData() {
		lvTask.setHeaderRefreshIng();
		// The adapter keeps this same list object, so the handler's clear and addAll show up after
		// each notifyDataSetChanged.
		taskList = new ArrayList<Task>();
		// 传递currentType，由adapter按任务类型显示
		taskAdapter = new TaskListAdapter(this, taskList, currentType);
		lvTask.setAdapter(taskAdapter);
		taskAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求任务列表
	 * 
	 * @param isRefresh 是否从第一页重新加载
	 */
	private void requestTask(boolean isRefresh) {
		// Saved for the answer: it decides whether rows are cleared and which loading state is
		// closed; a new request before the last one answers overwrites it.
		this.isRefresh = isRefresh;
		if (isRefresh) {
			pageNum = 1;

		}

		String request = null;
		// 根据请求类型设置请求url
		if (currentType == Type.TODOTASK) {
			// The URL carries the page number and the search text, so a new search should start
			// from a refresh that resets pageNum to 1.
			request = Request.getTodoTaskListUrl(this, pageNum, searchSubject,
					taskType == null ? "" : "");
		}
		if (currentType == Type.MY) {
			request = Request.getFinishTaskListUrl(this, pageNum, searchSubject,
					taskType == null ? "" : "");
		}
		if (currentType == Type.APPLY) {
			request = Request.getMyApplyUrl(this, pageNum, searchSubject,
					taskType == null ? "" : "");
			Log.d("申请URl", request);
		}
		Log.d("url", request);
		HttpUtil.getInstance().doGet(request, resHandler);

	}

	/**
	 * hasMore false tells the list there are no further pages; a refresh closes both the header
	 * and the footer state, a load-more only the footer.
	 */
	private void onRequestFinished(boolean hasMore) {

		if (isRefresh) {
			lvTask.onRefreshComplete();
			lvTask.onLoadMoreComplete(hasMore);
		} else {
			lvTask.onLoadMoreComplete(hasMore);
		}

		taskAdapter.notifyDataSetChanged();

		// The placeholder starts GONE, and setEmptyView lets the list show it while the adapter
		// has no rows. It is added once and serves every later empty answer.
		if (taskList.size() == 0 && lvTask.getEmptyView() == null) {
			TextView emptyView = new TextView(this);
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setText("暂无数据");
			emptyView.setVisibility(View.GONE);
			emptyView.setTextColor(Color.BLACK);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setTextSize(20);
			((ViewGroup) lvTask.getParent()).addView(emptyView);
			lvTask.setEmptyView(emptyView);
		}

	}
}
