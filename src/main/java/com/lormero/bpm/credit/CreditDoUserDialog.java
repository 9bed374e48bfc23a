/*
 * Lets the user pick one employee. A typed keyword is checked so it holds only letters, digits or
 * CJK ideographs, then sent as a search request. The parsed results fill a spinner whose labels
 * are built in the same order as chooseUserList, so the spinner position indexes that list
 * directly. OK dismisses the dialog and hands the chosen entry to the PriorityListener, Cancel
 * only dismisses it, and an icon shows or hides the search panel. onCreate must run before
 * anything else, because initView binds every view the click handlers use.
 */
package com.lormero.bpm.credit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lormero.bpm.credit.entity.CreditChooseUser;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.ralberio.bpm.R;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;
import com.velvenix.widget.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户订单执行人指定对话框
 *
 */
public class CreditDoUserDialog extends Dialog implements InitInterface {
	private Context context;
	private PriorityListener listener;
	private ViewHolder viewHolder;
	private List<String> listStr;	//员工信息下拉列表值
	/**
	 * The parsed search results: entry i matches spinner label i in listStr. It stays null until
	 * the first successful response.
	 */
	private List<CreditChooseUser> chooseUserList;

	public CreditDoUserDialog(Context context, PriorityListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择用户");
		setContentView(R.layout.credit_douserdialog);
		// Must come after setContentView, because findViewById looks views up in the content that
		// was just set.
		initView();
	}

	/** 选中员工后的回调 */
	public interface PriorityListener {
		void refreshPriorityUI(CreditChooseUser selCreditChooseUser);
	}

	@Override
	public void initView() {
		// 初始化界面组件
		viewHolder = new ViewHolder();
		viewHolder.layoutSearchTable = (LinearLayout) findViewById(R.id.creditinfo_layoutsearchTable);
		viewHolder.searchCode = (EditTextWithDel) findViewById(R.id.credit_searchcode);
		viewHolder.searchBtn = (Button) findViewById(R.id.searchbtn);
		viewHolder.searchUserResult = (Spinner) findViewById(R.id.searchuserresult);
		// Stays hidden until a search is sent.
		viewHolder.searchUserResult.setVisibility(View.GONE);

		viewHolder.searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String querytext = viewHolder.searchCode.getText().toString();
				// On failure, checkSearchCode has already shown a toast and cleared the field.
				if (!checkSearchCode(querytext)) {
					return;
				}
				// The pattern also matches an empty string, so this check is what rejects a blank
				// search.
				if(!"".equals(querytext) && querytext != null) {
					reqChooseUserList(querytext);						//发送查询请求
					// The spinner appears as soon as the request is sent and stays empty until the
					// response fills it.
					viewHolder.searchUserResult.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(context, "请填写查询工号或姓名", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		viewHolder.layoutSearchResult = (LinearLayout) findViewById(R.id.layoutsearchresult);
		viewHolder.imgSearch = (ImageView) findViewById(R.id.creditinfo_imgsearch);			// 模糊查询图标
		viewHolder.imgSearch.setOnClickListener(new ImgOnClickListener(viewHolder.layoutSearchTable, viewHolder.imgSearch));
		
		viewHolder.okBtn = (Button)findViewById(R.id.chooseokbtn);
		viewHolder.okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A spinner with no items reports -1, so any position of 0 or more means a result
				// is selected.
				int position = viewHolder.searchUserResult.getSelectedItemPosition();
				if(position >=0 ) {
					dismiss();		//关闭dialog
					listener.refreshPriorityUI(chooseUserList.get(position));
				} else {
					Toast.makeText(context, "请通过岗位指定或模糊查询选择员工", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		viewHolder.canelBtn = (Button)findViewById(R.id.choosecanelbtn);
		viewHolder.canelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();//关闭dialog
			}
		});
	}
	
	/**
	 * 初始化下拉列表
	 * @param selectView
	 * @param selectValueList
	 */
	public void initSpinner(Spinner selectView, List<String> selectValueList) {
		// A new adapter is built on every search, so earlier results are replaced, not appended.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, selectValueList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectView.setAdapter(spinnerAdapter);
		spinnerAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
	}
	
	/**
	 * 通过关键字查询选择员工列表
	 * @param querytext
	 */
	public void reqChooseUserList(final String querytext) {
		String url = Request.getCreditUserSearchUrl(context, querytext);
		HttpUtil.getInstance().doGet(url, new JereHResponseHandler() {
			
			@Override
			protected void onJereHSuccess(JSONObject obj) {
				try {
					chooseUserList = ResponseParser.getChooseUserList(obj);
					// 将员工信息对象转换为列表
					listStr = new ArrayList<String>();
					// The null test in the loop condition turns a null parse result into an empty
					// spinner. Example label: cnName "Wang", eName "wang01", deptName "Sales"
					// gives "Wang(wang01-Sales)".
					for (int i = 0; chooseUserList != null && i < chooseUserList.size(); i++) {
						listStr.add(chooseUserList.get(i).getCnName() + "(" 
								+ chooseUserList.get(i).geteName() + "-" + chooseUserList.get(i).getDeptName() + ")");
					}
					// 初始化下拉列表
					initSpinner(viewHolder.searchUserResult, listStr);
				} catch (JSONException e) {
					// Sends a parse error to the same handler as a request failure, so the user
					// sees its message as a toast.
					onJereHFailure(e.getMessage());
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onJereHFailure(String reason) {
				Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 查询框正则验证
	 */
	public boolean checkSearchCode(String searchcode) {
		Pattern pattern = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]*");
		Matcher matcher = pattern.matcher(searchcode);
		if (!matcher.matches()) {
			Toast.makeText(context, "请输入数字字母或汉字", Toast.LENGTH_SHORT).show();
			viewHolder.searchCode.setText("");
		}
		// Returns the same result that decided whether the warning was shown.
		return matcher.matches();
	}
	
	/**
	 * Switches the given panel between visible and gone and swaps the icon to match: shrink_hover
	 * while hidden, shrink_blue while shown.
	 */
	class ImgOnClickListener implements View.OnClickListener {
		LinearLayout layout;
		ImageView imgview;

		public ImgOnClickListener() {
		}

		public ImgOnClickListener(LinearLayout layout, ImageView imgview) {
			this.layout = layout;
			this.imgview = imgview;
		}

		@Override
		public void onClick(View v) {
			if (layout.getVisibility() == View.VISIBLE) {
				layout.setVisibility(View.GONE);
				imgview.setImageResource(R.drawable.shrink_hover);
			} else {
				layout.setVisibility(View.VISIBLE);
				imgview.setImageResource(R.drawable.shrink_blue);
			}
		}
	}
	
	/**
	 * Holds the views found once in initView, so the click handlers reach them without looking
	 * them up again.
	 */
	private class ViewHolder {
		Button searchBtn;
		Button okBtn;
		Button canelBtn;
		Spinner searchUserResult;
		LinearLayout layoutSearchTable;
		LinearLayout layoutSearchResult;
		EditTextWithDel searchCode;
		ImageView imgSearch;
	}
}
