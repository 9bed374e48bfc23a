/*
 * Builds and submits a credit application for one customer. Entering a customer code starts a GET
 * for that customer's credit record, which is flattened into a field-name-to-value map. Only after
 * that succeeds does a second GET load the form definition, whose named sections CreateViewValue
 * renders into their own collapsible layouts, prefilled from the map. Each input's view id is its
 * index within its section, and getEditViewText uses those ids to write the on-screen values back
 * into the same form-definition objects. Submitting needs the form definition to be loaded and an
 * approver picked in CreditDoUserDialog whose id and name still match the text fields; the form is
 * then posted together with that approver.
 */
package com.lormero.bpm.credit;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lormero.bpm.credit.CreditDoUserDialog.PriorityListener;
import com.lormero.bpm.credit.entity.CreditChooseUser;
import com.lormero.bpm.credit.entity.CreditData;
import com.lormero.bpm.credit.entity.CreditFiled;
import com.lormero.bpm.credit.entity.CreditInfo;
import com.lormero.bpm.credit.entity.Proccesscredit;
import com.lormero.bpm.credit.entity.SelectItem;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.DateTimeListener;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;
import com.loopj.android.http.RequestParams;
import com.velvenix.template.InitInterface;
import com.velvenix.tools.HttpUtil;
import com.velvenix.tools.PhoneStateUtil;
import com.velvenix.widget.EditTextWithDel;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the app's activity template, which supplies the onActivityCreate hook plus the toast and
 * loading-dialog helpers used in the request callbacks.
 */
public class CreditInfoActivity extends JereHActivity implements InitInterface {

	/**
	 * Customer code input; its text also fills any form field named clientcode.
	 */
	private EditTextWithDel crditOpenCode;
	private Button creditOpenCodeButton, creditCommit,chooseUserBtn;
	private EditText cnName,userNum;
	/**
	 * Containers for six named form sections plus layoutdoTable, each paired with a toggle image
	 * below.
	 */
	private LinearLayout layoutCreditData, layputReqTable, layputlinshiTable,
			layputzhangqiTable, layputxiangguanTable, layputliyouTable,
			layputeduTable, layoutdoTable;
	/**
	 * Field name to value from the customer lookup; CreateViewValue prefills inputs from it, so it
	 * must be set before any section is built.
	 */
	private Map<String, String> creditInfoFiledMap;
	/**
	 * Scratch reference to the field CreateViewValue is currently rendering, overwritten on each
	 * pass.
	 */
	private CreditFiled creditFiled;
	/**
	 * Form definition from the second request; getEditViewText writes entered values into it and
	 * doCredit posts it.
	 */
	private Proccesscredit proccesscredit;
	/**
	 * Scratch list set while sections are matched in initData.
	 */
	private List<CreditData> creditDataList;
	/**
	 * Field list of the section currently being built.
	 */
	private List<CreditFiled> creditFiledList;
	private CreditData creditData;
	/**
	 * Only read by the visibility check in initView; initData parses into a local variable of the
	 * same name.
	 */
	private CreditInfo creditInfo;
	/**
	 * Toggle icons for the section containers, swapped by ImgOnClickListener.
	 */
	private ImageView reqimg, imglinshi, imgzhangqi,
			imgxiangguan, imgliyou, imgedu, imagedo;
	/**
	 * Select options of the field being rendered, overwritten per select field.
	 */
	private List<SelectItem> selectValue;
	private SelectItem selectItem;
	/**
	 * The approver chosen in this screen's own dialog; a newly opened screen has none.
	 */
	private CreditChooseUser chooseUser=null;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.mainactio_credit));
		setTitleContentView(R.layout.activity_creditinfo);
		// initView looks every widget up by id, so it must run after setTitleContentView has
		// inflated the layout.
		initView();
	}

	/* (non-Javadoc)
	 * @see com.velvenix.template.InitInterface#initView()
	 */
	@Override
	public void initView() {
		crditOpenCode = (EditTextWithDel) findViewById(R.id.credit_opencode);
		creditOpenCodeButton = (Button) findViewById(R.id.credit_opencode_button);
		creditCommit = (Button) findViewById(R.id.credit_commit);
		layoutCreditData = (LinearLayout) findViewById(R.id.credit_data);
		layputReqTable = (LinearLayout) findViewById(R.id.creditinfo_layputReqTable);
		layputlinshiTable = (LinearLayout) findViewById(R.id.creditinfo_layoutlinshiTable);
		layputzhangqiTable = (LinearLayout) findViewById(R.id.creditinfo_layoutzhangqiTable);
		layputxiangguanTable = (LinearLayout) findViewById(R.id.creditinfo_layoutxiangguanTable);
		layputliyouTable = (LinearLayout) findViewById(R.id.creditinfo_layoutliyouTable);
		layputeduTable = (LinearLayout) findViewById(R.id.creditinfo_layouteduTable);
		layoutdoTable = (LinearLayout) findViewById(R.id.creditinfo_layoutdoTable);
		reqimg = (ImageView) findViewById(R.id.creditinfo_reqimg);
		imglinshi = (ImageView) findViewById(R.id.creditinfo_imglinshi);
		imgzhangqi = (ImageView) findViewById(R.id.creditinfo_imgzhangqi);
		imgxiangguan = (ImageView) findViewById(R.id.creditinfo_imgxiangguan);
		imgliyou = (ImageView) findViewById(R.id.creditinfo_imgliyou);
		imgedu = (ImageView) findViewById(R.id.creditinfo_imgedu);
		imagedo = (ImageView) findViewById(R.id.creditinfo_imgedo);
		
		// Each image toggles the container it is paired with; the listener keeps both references.
		reqimg.setOnClickListener(new ImgOnClickListener(layputReqTable,
				reqimg));// 资信申请单据信息
		imglinshi
				.setOnClickListener(new ImgOnClickListener(layputlinshiTable,
						imglinshi));// 申请临时额度
		imgzhangqi.setOnClickListener(new ImgOnClickListener(layputzhangqiTable,
				imgzhangqi));// 申请临时账期
		imgxiangguan.setOnClickListener(new ImgOnClickListener(
				layputxiangguanTable,imgxiangguan));// 相关情况
		imgliyou.setOnClickListener(new ImgOnClickListener(layputliyouTable,
				imgliyou));// 申请理由简要说明
		imgedu.setOnClickListener(new ImgOnClickListener(layputeduTable,
				imgedu));// 资信额度信息
		// layoutdoTable is toggled too, but nothing in this class fills it or hides it after an
		// approver is picked.
		imagedo.setOnClickListener(new ImgOnClickListener(layoutdoTable,
				imagedo));
		
		chooseUserBtn=(Button)findViewById(R.id.chooseuserbtn);
		
		cnName=(EditText)findViewById(R.id.cnname);
		userNum=(EditText)findViewById(R.id.usernum);
		
		// Opens the approver picker; the dialog reports the pick back through refreshPriorityUI.
		chooseUserBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CreditDoUserDialog doUserDialog=new CreditDoUserDialog(CreditInfoActivity.this, new PriorityListener() {
						
						@Override
						public void refreshPriorityUI(CreditChooseUser user) {
							// Keeping the picked user is what lets submit accept the fields,
							// because the commit handler compares both text fields against this
							// object.
							chooseUser=user;
							userNum.setText(user.geteMpuid());
							cnName.setText(user.getCnName());
							// Collapses the six form sections after a pick; layoutdoTable keeps
							// its current state.
							layputReqTable.setVisibility(View.GONE);
							layputlinshiTable.setVisibility(View.GONE);
							layputzhangqiTable.setVisibility(View.GONE);
							layputxiangguanTable.setVisibility(View.GONE);
							layputliyouTable.setVisibility(View.GONE);
							layputeduTable.setVisibility(View.GONE);
							
						}
					});
				// Touching outside does not dismiss the picker, so it closes only through its own
				// controls.
				doUserDialog.setCanceledOnTouchOutside(false);
				doUserDialog.setOwnerActivity(CreditInfoActivity.this);
				doUserDialog.show();
				
			}
		});
		
		
		// On a fresh screen creditInfo is null, so the data area and submit button start hidden;
		// the button press and the form-definition callback reveal them.
		if (!"".equals(creditInfo) && creditInfo != null) {
			layoutCreditData.setVisibility(View.VISIBLE);
			creditCommit.setVisibility(View.VISIBLE);
		} else {
			layoutCreditData.setVisibility(View.GONE);
			creditCommit.setVisibility(View.GONE);
		}

		creditOpenCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String opencode = crditOpenCode.getText().toString();
				// The fetch runs only with a non-empty customer code. Sections are shown right
				// away and fill in when the requests return; the submit button waits for the
				// form definition.
				if (!"".equals(opencode) && opencode != null) {
					initData(opencode);
					layoutCreditData.setVisibility(View.VISIBLE);
				} else {
					// An empty code only shows a prompt and sends no request.
					Toast.makeText(CreditInfoActivity.this, "请输入客户编号",
							100).show();
				}
			}
		});
		creditCommit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Values are copied into proccesscredit before the approver check, so they are
				// stored even when submission is then refused.
				getEditViewText();
				String userNumStr=userNum.getText().toString();
				String cnNameStr=cnName.getText().toString();
				// Both approver fields must be filled before the picker check below is reached.
				if("".equals(userNumStr)||"".equals(cnNameStr)||userNumStr==null||cnNameStr==null){
					Toast.makeText(CreditInfoActivity.this, "请在发起操作中指定下一节点审批人", 100).show();
				}else{
					// Example: picking an approver fills both fields; if the user then edits
					// either one, the strings no longer equal chooseUser's and the submission is
					// refused. With no pick at all, chooseUser is null and it is refused as well.
					if(chooseUser!=null&&userNumStr.equals(chooseUser.geteMpuid())&&cnNameStr.equals(chooseUser.getCnName())){
						doCredit(proccesscredit);
					}else{
						Toast.makeText(CreditInfoActivity.this, "抱歉 ，不能自行填写审批人", 100).show();
					}
				}
			}
		});

	}

	/**
	 * 获取资信额度客户申请的地址
	 * 
	 * @param openCode
	 *            客户编号
	 */
	public void initData(String openCode) {
		// The lookup URL is built from the entered customer code.
		String request = Request.getCreditUrl(this, openCode);
		HttpUtil.getInstance().doGet(request, new JereHResponseHandler() {

			@Override
			public void onStart() {
				// Each of the two requests opens the loading dialog on start and closes it in
				// onFinish.
				showLoadingDialog(true);
			}

			@Override
			protected void onJereHSuccess(JSONObject obj) {
				try {
					// Parsed into a local object, then flattened into the shared field map used
					// for prefilling.
					CreditInfo creditInfo = ResponseParser.getCreditInfo(obj);
					creditInfoFiledMap = ResponseParser
							.getCreditToStringList(creditInfo);// 获取map集合
					// The form-definition request is started only from this success path, so the
					// map is in place before any section is rendered.
					String request = Request.getCreditFiledUrl(
							CreditInfoActivity.this, "资信申请");
					HttpUtil.getInstance().doGet(request,
							new JereHResponseHandler() {

								@Override
								public void onStart() {
									showLoadingDialog(true);
								}

								@Override
								protected void onJereHSuccess(JSONObject obj) {
									try {
										// Setting proccesscredit here is what makes submit usable,
										// together with revealing the button.
										proccesscredit = ResponseParser
												.getProcessCredit(obj);
										creditCommit.setVisibility(View.VISIBLE);
										creditDataList = proccesscredit
												.getCreditDataList();
										// The null check in the condition builds nothing when the
										// list is missing. Sections are matched by exact name,
										// each to its own container. Unmatched names are skipped,
										// and a repeated name rebuilds its container because
										// CreateViewValue clears it first.
										for (int i = 0; creditDataList != null
												&& i < creditDataList.size(); i++) {
											if (creditDataList.get(i).getName()
													.equals("资信申请单据信息")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createReqView(creditFiledList);
											}
											if (creditDataList.get(i).getName()
													.equals("申请临时额度")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createLinShi(creditFiledList);
											}
											if (creditDataList.get(i).getName()
													.equals("申请临时账期")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createZhangQi(creditFiledList);
											}
											if (creditDataList.get(i).getName()
													.equals("相关情况")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createXiangGuanView(creditFiledList);
											}
											if (creditDataList.get(i).getName()
													.equals("申请理由简要说明")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createLiYouView(creditFiledList);
											}
											if (creditDataList.get(i).getName()
													.equals("资信额度信息")) {
												creditFiledList = creditDataList
														.get(i)
														.getCreditFiledList();
												createEDuView(creditFiledList);
											}

										}
									} catch (JSONException e) {
										// A parse error is shown as a toast; sections built before
										// the error stay on screen.
										toast(e.getMessage(), true);
									}
								}

								@Override
								protected void onJereHFailure(String reason) {
									toast(reason, true);
								}

								@Override
								public void onFinish() {
									super.onFinish();
									cancelLoadingDialog();
								}
							});

				} catch (JSONException e) {
					// A failure to parse the customer record stops here, before the
					// form-definition request is sent.
					toast(e.getMessage(), true);
				}
			}

			@Override
			protected void onJereHFailure(String reason) {
				// Server or network failure text from the handler is shown as a toast.
				toast(reason, true);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * 创建资信申请单范围内容
	 * 
	 * @param creditFiledList
	 */
	private void createReqView(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputReqTable);
	}

	/**
	 * @param creditFiledList
	 * @param layout
	 */
	private void CreateViewValue(List<CreditFiled> creditFiledList,
			LinearLayout layout) {
		// Clears earlier rendering, so a second lookup replaces the section's content instead of
		// appending to it.
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		// Renders one label and one input per field, choosing the input by input type and edit
		// state; a separator goes between consecutive fields.
		for (int i = 0; i < creditFiledList.size(); i++) {
			creditFiled = creditFiledList.get(i);
			// A fresh label per field, inflated without a parent so it can be attached below.
			TextView tv = (TextView) getLayoutInflater().inflate(
					R.layout.item_textview, null);

			// Editable text field: enabled unless its name is checkedlimits or clientcode.
			if (creditFiled.getInputtype().equals("text")
					&& creditFiled.getEditstate().equals("Y")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				EditText et = new EditText(this);
				et.setEnabled(true);
				// The id is the field's index in this section. getEditViewText reads inputs back
				// with findViewById(j) on the same container, so ids only need to be unique within
				// one section.
				et.setId(i);
				et.setBackgroundResource(R.drawable.eidttext_bg);

				// Every map entry is visited. The field-name checks run on each pass, and the
				// entry whose key equals the field name sets the text.
				for (Iterator<Entry<String, String>> iter = creditInfoFiledMap
						.entrySet().iterator(); iter.hasNext();) {
					Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					// checkedlimits is shown but locked.
					if (creditFiled.getFieldname().equals("checkedlimits")) {
						et.setEnabled(false);
					}
					// clientcode takes the code typed above and is locked.
					if (creditFiled.getFieldname().equals("clientcode")) {
						et.setText(crditOpenCode.getText().toString());
						et.setEnabled(false);
					}
					// A matching value that is empty or the literal string "null" leaves the box
					// blank instead of showing that word.
					if (creditFiled.getFieldname().equals(key)) {
						if (!"null".equals(val) && !"".equals(val)
								&& val != null) {
							et.setText(val);
						} else {
							et.setText("");
						}
					}
					// The label and input are removed and re-added on every entry, so they end up
					// attached once, label then input, at the end of the layout. Because this
					// happens inside the entry loop, an empty map attaches neither.
					if (tv.getParent() == null) {
						layout.addView(tv);
					} else {
						((ViewGroup) tv.getParent()).removeView(tv);
						layout.addView(tv);
					}
					if (et.getParent() == null) {
						layout.addView(et);
					} else {
						((ViewGroup) et.getParent()).removeView(et);
						layout.addView(et);
					}
				}

			}
			// Read-only text field: filled from defaults and the map, never editable.
			if (creditFiled.getInputtype().equals("text")
					&& creditFiled.getEditstate().equals("N")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				EditText et = new EditText(this);
				et.setEnabled(false);
				et.setId(i);
				et.setBackgroundResource(R.drawable.eidttext_bg);
				for (Iterator<Entry<String, String>> iter = creditInfoFiledMap
						.entrySet().iterator(); iter.hasNext();) {
					Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					// Defaults come from the typed code, two map keys looked up directly, and the
					// stored user name. A later entry whose key equals the field name overwrites
					// them in the order the map yields its entries.
					if (creditFiled.getFieldname().equals("clientcode")) {
						et.setText(crditOpenCode.getText().toString());
					}
					if (creditFiled.getFieldname().equals("sscclientctlid")) {
						et.setText(creditInfoFiledMap.get("sscclientctlid"));
					}
					if (creditFiled.getFieldname().equals("limitdays")) {
						et.setText(creditInfoFiledMap.get("limitdays"));
					}
					if (creditFiled.getFieldname().equals("clientcode")) {
						et.setText(crditOpenCode.getText().toString());
					}
					if (creditFiled.getFieldname().equals("appliername")) {
						// The applier name comes from the stored preferences.
						et.setText(PrefrenceHelper.getUserName(this));
					}

					if (creditFiled.getFieldname().equals(key)) {
						if (!"null".equals(val) && !"".equals(val)
								&& val != null) {
							et.setText(val);
						} else {
							et.setText("");
						}
					}
					if (tv.getParent() == null) {
						layout.addView(tv);
					} else {
						((ViewGroup) tv.getParent()).removeView(tv);
						layout.addView(tv);
					}
					if (et.getParent() == null) {
						layout.addView(et);
					} else {
						((ViewGroup) et.getParent()).removeView(et);
						layout.addView(et);
					}
				}

			}

			// Select fields become a spinner whose shown strings are also the values read back on
			// submit.
			if (creditFiled.getInputtype().equals("select")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				Spinner spinner = new Spinner(this);
				spinner.setId(i);
				List<String> selectValueList = new ArrayList<String>();
				selectValue = creditFiled.getSelectValue();
				// With no select values from the server, three fixed placeholder entries are
				// offered.
				if ("".equals(selectValue) || selectValue == null) {
					selectValueList.add("三甲");
					selectValueList.add("三乙");
					selectValueList.add("一甲");
				} else {
					// Only each option's value string is listed, in server order.
					for (int j = 0; j < selectValue.size(); j++) {
						selectValueList.add(selectValue.get(j).getValue());
					}
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, selectValueList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				if (tv.getParent() == null) {
					layout.addView(tv);
				} else {
					((ViewGroup) tv.getParent()).removeView(tv);
					layout.addView(tv);
				}
				// The spinner is attached outside any map loop, so it appears even when the map is
				// empty.
				if (spinner.getParent() == null) {
					layout.addView(spinner);
				} else {
					((ViewGroup) spinner.getParent()).removeView(spinner);
					layout.addView(spinner);
				}

			}

			// Date-time field: locked when the edit state is N; otherwise a touch opens the picker
			// through DateTimeListener.
			if (creditFiled.getInputtype().equals("date-time")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				EditText edit = new EditText(this);
				edit.setId(i);
				if (creditFiled.getEditstate().equals("N")) {
					edit.setEnabled(false);
				} else {
					edit.setEnabled(true);
					edit.setOnTouchListener(new DateTimeListener(edit));
				}

				edit.setBackgroundResource(R.drawable.eidttext_bg);
				for (Iterator<Entry<String, String>> iter = creditInfoFiledMap
						.entrySet().iterator(); iter.hasNext();) {
					Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					// applydate always shows today's date, formatted year-month-day, and is locked
					// whatever the map holds; other fields copy the map value unfiltered.
					if (creditFiled.getFieldname().equals("applydate")) {
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
						edit.setText(sd.format(new Date()));
						edit.setEnabled(false);
					} else if (creditFiled.getFieldname().equals(key)) {
						edit.setText(val);
					}

					if (tv.getParent() == null) {
						layout.addView(tv);
					} else {
						((ViewGroup) tv.getParent()).removeView(tv);
						layout.addView(tv);
					}
					if (edit.getParent() == null) {
						layout.addView(edit);
					} else {
						((ViewGroup) edit.getParent()).removeView(edit);
						layout.addView(edit);
					}
				}

			}
			// Date field: same edit-state handling as date-time, without the applydate special
			// case.
			if (creditFiled.getInputtype().equals("date")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				EditText edit = new EditText(this);
				if (creditFiled.getEditstate().equals("N")) {
					edit.setEnabled(false);
				} else {
					edit.setEnabled(true);
					edit.setOnTouchListener(new DateTimeListener(edit));
				}
				edit.setId(i);
				edit.setBackgroundResource(R.drawable.eidttext_bg);
				for (Iterator<Entry<String, String>> iter = creditInfoFiledMap
						.entrySet().iterator(); iter.hasNext();) {
					Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					if (creditFiled.getFieldname().equals(key)) {
						edit.setText(val);
					}
					if (tv.getParent() == null) {
						layout.addView(tv);
					} else {
						((ViewGroup) tv.getParent()).removeView(tv);
						layout.addView(tv);
					}
					if (edit.getParent() == null) {
						layout.addView(edit);
					} else {
						((ViewGroup) edit.getParent()).removeView(edit);
						layout.addView(edit);
					}
				}
			}

			// Time field: always editable with the picker, whatever its edit state.
			if (creditFiled.getInputtype().equals("time")) {
				tv.setText(creditFiled.getFieldshownamecn() + "：");
				EditText edit = new EditText(this);
				edit.setId(i);
				edit.setEnabled(true);
				edit.setOnTouchListener(new DateTimeListener(edit));
				edit.setBackgroundResource(R.drawable.eidttext_bg);

				for (Iterator<Entry<String, String>> iter = creditInfoFiledMap
						.entrySet().iterator(); iter.hasNext();) {
					Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					if (creditFiled.getFieldname().equals(key)) {

						edit.setText(val);

					}
					if (tv.getParent() == null) {
						layout.addView(tv);
					} else {
						((ViewGroup) tv.getParent()).removeView(tv);
						layout.addView(tv);
					}
					if (edit.getParent() == null) {
						layout.addView(edit);
					} else {
						((ViewGroup) edit.getParent()).removeView(edit);
						layout.addView(edit);
					}
				}
			}
			// Separators go between fields only; for example, three fields get two lines. A field
			// whose type matches no branch still gets one.
			if (!(i == (creditFiledList.size() - 1))) {
				layout.addView(createLine());
			}

		}
	}

	/**
	 * 创建资信申请临时额度
	 * 
	 * @param creditFiledList
	 */
	private void createLinShi(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputlinshiTable);
	}

	/**
	 * 创建资信申请临时账期
	 * 
	 * @param creditFiledList
	 */
	private void createZhangQi(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputzhangqiTable);
	}

	/**
	 * 创建资信相关情况
	 * 
	 * @param creditFiledList
	 */
	private void createXiangGuanView(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputxiangguanTable);
	}

	/**
	 * 创建资信申请理由
	 * 
	 * @param creditFiledList
	 */
	private void createLiYouView(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputliyouTable);
	}

	/**
	 * 创建资信额度信息
	 * 
	 * @param creditFiledList
	 */
	private void createEDuView(List<CreditFiled> creditFiledList) {
		CreateViewValue(creditFiledList, layputeduTable);
	}

	/**
	 * 获得每个EditTextView的输入内容，然后赋值给该对象
	 */
	private void getEditViewText() {
		// Copies the on-screen values back into proccesscredit before submission. It expects the
		// form definition to be loaded, since proccesscredit is only set by the second request in
		// initData, which also shows the submit button.
		for (int i = 0; i < proccesscredit.getCreditDataList().size(); i++) {
			// Sections are matched by the same names used in initData, and each is read from the
			// container it was rendered into.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("资信申请单据信息")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					// Text, date-time, date and time inputs are read from EditTexts here.
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						// j matches the id given at render time because both loops walk the same
						// field list in the same order.
						EditText et = (EditText) layputReqTable.findViewById(j);
						
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputReqTable
								.findViewById(j);
						// The spinner lists the field's select values, or the placeholders when
						// the server sent none, so the shown item is the value.
						String value = (String) spinner.getSelectedItem();
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);

					}

				}
			}
			// Same read-back for the layputlinshiTable section.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("申请临时额度")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						EditText et = (EditText) layputlinshiTable
								.findViewById(j);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputlinshiTable
								.findViewById(j);
						String value = (String) spinner.getSelectedItem();

						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);
					}

				}
			}
			// Same read-back for the layputzhangqiTable section.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("申请临时账期")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						EditText et = (EditText) layputzhangqiTable
								.findViewById(j);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputzhangqiTable
								.findViewById(j);
						String value = (String) spinner.getSelectedItem();
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);
					}

				}
			}
			// Same read-back for the layputxiangguanTable section.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("相关情况")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						EditText et = (EditText) layputxiangguanTable
								.findViewById(j);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputxiangguanTable
								.findViewById(j);
						String value = (String) spinner.getSelectedItem();
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);
					}

				}
			}
			// Same read-back for the layputliyouTable section.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("申请理由简要说明")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						EditText et = (EditText) layputliyouTable
								.findViewById(j);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputliyouTable
								.findViewById(j);
						String value = (String) spinner.getSelectedItem();
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);
					}

				}
			}

			// Same read-back for the layputeduTable section; its select values are also written to
			// the debug log.
			if (proccesscredit.getCreditDataList().get(i).getName()
					.equals("资信额度信息")) {
				for (int j = 0; j < proccesscredit.getCreditDataList().get(i)
						.getCreditFiledList().size(); j++) {
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("text")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date-time")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("date")
							|| proccesscredit.getCreditDataList().get(i)
									.getCreditFiledList().get(j).getInputtype()
									.equals("time")) {
						EditText et = (EditText) layputeduTable
								.findViewById(j);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(et.getText().toString());

					}
					if (proccesscredit.getCreditDataList().get(i)
							.getCreditFiledList().get(j).getInputtype()
							.equals("select")) {
						Spinner spinner = (Spinner) layputeduTable
								.findViewById(j);
						String value = (String) spinner.getSelectedItem();
						Log.d("meizhias", value);
						proccesscredit.getCreditDataList().get(i)
								.getCreditFiledList().get(j)
								.setApplyvalue(value);
					}

				}
			}

		}
	}

	/**
	 * 发起资信申请
	 */
	private void doCredit(Proccesscredit proccesscredit) {
		// Without a network connection only a toast is shown and nothing is sent.
		if (!PhoneStateUtil.isNetWorkConected(this)) {
			// Prompt the user on how to connect to the network
			toast("未检测到网络连接，请检查手机网络设置！", false);
		} else {

			try {
				// Post parameters are built from the form, which must already hold the entered
				// values, and from the picked approver.
				RequestParams params = Request.getCreditPostParams(this,proccesscredit,chooseUser);

				// Posted with the application context to the approval URL.
				HttpUtil.getInstance().doPostByRequestParams(
						getApplicationContext(),
						Request.getCreditApprovalUrl(this), params,
						new JereHResponseHandler() {

							@Override
							public void onStart() {
								showLoadingDialog(false);
							}

							@Override
							protected void onJereHSuccess(JSONObject obj) {
								// Success only shows a confirmation; the form stays filled on
								// screen.
								toast("资信申请单据已提交！", true);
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
				// JSON errors reach the user as a toast; encoding and other exceptions are only
				// printed, so the user sees nothing for those.
				toast(e1.getMessage(), false);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

	}

	/**
	 * 创建线条
	 */
	private TextView createLine() {
		TextView tv = new TextView(CreditInfoActivity.this);
		// A full-width line one pixel tall, drawn with the gray background colour.
		LayoutParams par = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		tv.setBackgroundColor(getResources().getColor(R.color.gray));
		tv.setPadding(10, 5, 10, 5);
		tv.setLayoutParams(par);
		return tv;
	}

	/**
	 * Toggles one section container and swaps its icon to show the state.
	 */
	class ImgOnClickListener implements OnClickListener {
		LinearLayout layout;
		ImageView imgview;

		public ImgOnClickListener() {

		}

		/**
		 * Binds the container to show or hide and the icon that reflects it.
		 */
		public ImgOnClickListener(LinearLayout layout, ImageView imgview) {
			this.layout = layout;
			this.imgview = imgview;
		}

		@Override
		public void onClick(View view) {
			// A visible section is hidden and gets the hover icon; a hidden or invisible one is
			// shown and gets the blue icon.
			if (layout.getVisibility() == View.VISIBLE) {
				layout.setVisibility(View.GONE);
				imgview.setImageResource(R.drawable.shrink_hover);
			} else {
				layout.setVisibility(View.VISIBLE);
				imgview.setImageResource(R.drawable.shrink_blue);
			}

		}

	}

	/* (non-Javadoc)
	 * @see com.velvenix.template.InitInterface#initData()
	 */
	@Override
	public void initData() {
		
	}

}
