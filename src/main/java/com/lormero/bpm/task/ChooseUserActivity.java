/*
 * Lets the user pick users from a paged server list, optionally filtered by a name search, and
 * sends the choice with the current task to CommitApprovalActivity. userList holds the rows and
 * isChecked holds one Items per row at the same index; the adapter reads both, and the code
 * updates them in step. Refresh and load-more share one response handler that either replaces or
 * appends a page. A search replaces the list and keeps previously checked users at the top. In
 * ZHUANBAN mode one tap sends a single user; in the other modes taps toggle checks and the button
 * sends every checked user.
 */
package com.lormero.bpm.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.task.adapter.UserListAdapter;
import com.lormero.bpm.task.entity.Items;
import com.lormero.bpm.task.entity.UserDTO;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.utils.Task;
import com.ralberio.bpm.R;
import com.velvenix.refreshlist.RefreshListView;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;
import com.velvenix.tools.SmartUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseUserActivity extends JereHActivity implements InitInterface {

	public static final String TYPE_TAG = "typeTag";

	private RefreshListView lvUser;
	private RefreshListView lvSearch;
	private EditText etSearch;
	private List<UserDTO> userList;
	private List<UserDTO> searchUserList;
	private UserListAdapter userAdapter;
	private UserListAdapter userSearchAdapter;
	/**
	 * Set by requestTask so that the shared resHandler knows whether to replace the list or append
	 * to it.
	 */
	private boolean isRefresh;
	/**
	 * Next page to fetch. It is reset to 1 on refresh and search, and advanced only when a page
	 * returns at least one user.
	 */
	private int pageNum = 1;
	/**
	 * Active name filter; empty until a search runs, then reused by every refresh and load-more.
	 */
	private String userName = "";
	/**
	 * Entry i holds the checked state of userList row i.
	 */
	private List<Items> isChecked;
	/**
	 * Scratch list: users carried across a search, and later the selection sent to the next
	 * screen.
	 */
	private List<UserDTO> checkedUserList; 
	private Button choosuserbtn;
	private ChooseUserType currentType;
	private Task currentTask;
	private Button userSearchBtn;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		// The launching Intent must carry a ChooseUserType under TYPE_TAG; initView uses it to
		// choose the click behaviour.
		currentType = (ChooseUserType) getIntent().getExtras().get(
				ChooseUserActivity.TYPE_TAG);
		setTitle(getResources().getString(R.string.chooseuser));
		setTitleContentView(R.layout.activity_chooseuser);
		// Created before initView and initData because the handlers and the adapter keep
		// references to these lists.
		isChecked = new ArrayList<Items>();
		checkedUserList = new ArrayList<UserDTO>();
		initView();
		initData();
	}

	@Override
	public void initView() {
		lvUser = (RefreshListView) mContentView.findViewById(R.id.chooseuserlist_lv);
		etSearch = (EditText) mContentView.findViewById(R.id.chooseuser_etSeach);
		userSearchBtn = (Button) mContentView.findViewById(R.id.chooseusersearchbtn);
		
		lvSearch = (RefreshListView) mContentView.findViewById(R.id.chooseuserlist_lvsearch);
		lvSearch.setVisibility(View.GONE);

		lvUser.setOnRefreshListener(new RefreshListView.IOnRefreshListener() {

			@Override
			public void OnRefresh() {
				requestTask(true);
			}

		});
		lvUser.setOnLoadMoreListener(new RefreshListView.IOnLoadMoreListener() {

			@Override
			public void OnLoadMore() {
				requestTask(false);
			}

		});
		userSearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
						// remember the users checked so far, they are kept at the top of the search result
						checkedUserList.clear();
						for(int i=0;i<isChecked.size();i++){
							if(isChecked.get(i).getStauts()){
								if(userList.size() > 0){
									checkedUserList.add(userList.get(i));
								}else {
									checkedUserList.add(userList.get(i));
								}
							}
						}
						// Both lists are cleared together so their indices stay aligned, and the
						// adapter is told at once, so old rows disappear while the request runs.
						isChecked.clear();
						userList.clear();
						userAdapter.notifyDataSetChanged();
						// A search restarts paging at page 1 and its answer moves it on. Later refresh
						// and load-more requests keep using userName as the filter.
						pageNum = 1;
						userName = etSearch.getText().toString().trim();
						Log.d("userName", userName);
						String request = Request.getChooseUserUrl(
								getApplicationContext(), userName, pageNum);
						Log.d("userNamerqust",request);
						HttpUtil.getInstance().doGet(request,
								new JereHResponseHandler() {
									@Override
									protected void onJereHSuccess(JSONObject obj) {
										if (obj.isNull("user")) {
											toast("没有搜索到数据！", false);
										} else {
											try {
												// userList now refers to a new list object, so a new
												// adapter is built on it below; the old adapter
												// still holds the old list.
												userList = ResponseParser.getUserList(obj);
												if(userList.size() == 0){
													Toast.makeText(getApplicationContext(), "没有搜索到数据！",Toast.LENGTH_SHORT).show();
												}else {
													pageNum++;
												}
												// Each remembered user i removes any result row with
												// the same getCnname (j-- keeps the scan on the
												// element that shifted into the freed slot) and is
												// then inserted at position i, checked. Example:
												// remembered [A, C], results [B, C, D]: i=0 gives
												// [A, B, C, D]; i=1 drops C and inserts it at 1,
												// giving [A, C, B, D]; flags become true, true,
												// false, false.
												if(checkedUserList.size() > 0){
													for(int i=0;i<checkedUserList.size();i++){
															for(int j =0;j<userList.size();j++){
																if(userList.get(j).getCnname().equals(checkedUserList.get(i).getCnname())){
																	userList.remove(j--);
																}
															}
															userList.add(i,checkedUserList.get(i));
															Items item = new Items(i,true);
															isChecked.add(item);
													}
													// The rows after the remembered ones start
													// unchecked.
													for(int k=checkedUserList.size();k<userList.size();k++){
														Items item = new Items(k,false);
														isChecked.add(item); 
													}
												}else {
													for(int i=0;i<userList.size();i++){
														Items item = new Items(i,false);
														isChecked.add(item);
													}
												}
												// Emptied after the merge; the choose button
												// rebuilds it from isChecked.
												checkedUserList.clear();
												lvUser.setVisibility(View.VISIBLE);
												userAdapter = new UserListAdapter(getApplicationContext(), userList,currentType,isChecked);
												lvUser.setAdapter(userAdapter);
												userAdapter.notifyDataSetChanged();
											} catch (JSONException e) {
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

									@Override
									public void onStart() {
										showLoadingDialog(false);
									}

								});
			}
		});

		choosuserbtn = (Button) findViewById(R.id.choose_btn);
		if (currentType == ChooseUserType.ZHUANBAN) {
			choosuserbtn.setVisibility(View.GONE);
			lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					// position is offset by the list header
					checkedUserList = new ArrayList<UserDTO>();
					checkedUserList.add(userList.get(position-1));
					// The task from the launching Intent is forwarded unchanged, together with the
					// single tapped user and the mode.
					currentTask = (Task) getIntent().getExtras().get("task");
					Intent intent = new Intent(getApplicationContext(),
							CommitApprovalActivity.class);
					intent.putExtra("checkeduser", (Serializable)checkedUserList);
					intent.putExtra("task", currentTask);
					intent.putExtra("operateType", currentType);
					startActivity(intent);
				}
			});
		} else {
			lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
				// Flips the flag of the tapped row; the adapter reads isChecked to draw the new
				// state.
				if(isChecked.get(position-1).getStauts()){
					isChecked.get(position-1).setStauts(false);
				}else if(!isChecked.get(position-1).getStauts()){
					isChecked.get(position-1).setStauts(true);
				}
				userAdapter.notifyDataSetChanged();
				}
			});
			
			choosuserbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkedUserList.clear();
					// Collects the users whose flag is set, by index into userList, so both lists
					// must still be aligned here.
					for(int i=0;i<isChecked.size();i++){
						if(isChecked.get(i).getStauts()){
							if(userList.size() > 0){
								checkedUserList.add(userList.get(i));
							}else {
								checkedUserList.add(userList.get(i));
							}
						}
					}
					if(checkedUserList.size() > 0){
						checkedUserList = SmartUtil.removeDuplicate(checkedUserList);
						currentTask = (Task) getIntent().getExtras().get("task");
						Intent intent = new Intent(getApplicationContext(),
								CommitApprovalActivity.class);
						intent.putExtra("checkeduser", (Serializable)checkedUserList);
						intent.putExtra("task", currentTask);
						intent.putExtra("operateType", currentType);
						startActivity(intent);
					}else {
						toast("未选择人员！", false);
					}
				}
			});
		}

		
	}
	
	/**
	 * Appends one unchecked Items for each new user and numbers them from the current isChecked
	 * size, so page numbering continues the existing rows. Example: with 20 rows, a 20-user page
	 * adds Items 20 to 39. Call it before the users are added to userList.
	 */
	public void initIsChecked(List<UserDTO> list){
		for(int i=0;i<list.size();i++){
			Items item = new Items(isChecked.size()+i,false);
			isChecked.add(item);
		}
	}

	@Override
	public void initData() {
		lvUser.setHeaderRefreshIng();
		userList = new ArrayList<UserDTO>();
		// The adapter gets the same userList and isChecked objects that the handlers later change
		// in place, so notifyDataSetChanged is enough to show new pages.
		userAdapter = new UserListAdapter(this, userList,currentType,isChecked);
		lvUser.setAdapter(userAdapter);
	}

	/**
	 * On refresh, paging restarts at page 1; load-more asks for pageNum, which the previous
	 * successful page already advanced.
	 */
	private void requestTask(final boolean isRefresh) {
		this.isRefresh = isRefresh;
		if (isRefresh) {
			pageNum = 1;
		}
		String request = Request.getChooseUserUrl(getApplicationContext(),
				userName, pageNum);
		HttpUtil.getInstance().doGet(request, resHandler);
	}

	/**
	 * Shared by refresh and load-more. It reads isRefresh when the answer arrives, so the most
	 * recent requestTask call decides whether this answer replaces or appends.
	 */
	private JereHResponseHandler resHandler = new JereHResponseHandler() {

		@Override
		protected void onJereHFailure(String reason) {
			toast(reason, false);
			onRequestFinished(false);
		}

		@Override
		protected void onJereHSuccess(JSONObject obj) {
			// A null "user" field ends the request as having no more pages and leaves the list
			// unchanged.
			if (obj.isNull("user")) {
				onRequestFinished(false);
			} else {
				try {
					List<UserDTO> tempList = ResponseParser.getUserList(obj);
					if (isRefresh) {
						userList.clear();
						isChecked.clear();
					}
					initIsChecked(tempList);
					// An empty page means there are no more pages; pageNum is not advanced, so the
					// next load-more asks for the same page again.
					if (tempList.size() > 0) {
						pageNum++;
						userList.addAll(tempList);
						onRequestFinished(true);
					} else {
						onRequestFinished(false);
					}
				} catch (JSONException e) {
					toast(e.getMessage(), false);
					onRequestFinished(false);
				}

			}
		}
	};

	private void onRequestFinished(boolean hasMore) {

		// A refresh completes both the header and the footer state; a load-more completes only the
		// footer. hasMore false tells the footer that nothing more can be loaded.
		if (isRefresh) {
			lvUser.onRefreshComplete();
			lvUser.onLoadMoreComplete(hasMore);
		} else {
			lvUser.onLoadMoreComplete(hasMore);
		}
		userAdapter.notifyDataSetChanged();
		// The getEmptyView check creates the placeholder text only once, not on each empty answer.
		// The view is added to the list's parent, hidden, and setEmptyView hands its visibility to
		// the list.
		if (userList.size() == 0 && lvUser.getEmptyView() == null) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			tv.setText("暂无数据");
			tv.setVisibility(View.GONE);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			((ViewGroup) lvUser.getParent()).addView(tv);
			lvUser.setEmptyView(tv);
		}
	}
	
	/**
	 * ZHUANBAN hides the choose button and sends a single user on tap; the other two values use
	 * checkbox selection and the button.
	 */
	public enum ChooseUserType{
		ZHUANBAN,
		PUTONGJIAQIAN,
		FUHEJIAQIAN
	}

}
