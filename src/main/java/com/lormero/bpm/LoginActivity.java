/*
 * Runs the sign-in screen. On creation it clears the stored logged-in flag, then restores the
 * saved username, password and checkbox states from PrefrenceHelper, and may log in automatically.
 * loginRequest checks the trimmed input and sends a GET login request. When the response's
 * login.result is "Y", it stores the credentials and flags, starts saveUserHeadIco to cache the
 * user's head icon and department, and opens MainActivity. Two checkbox listeners keep the rule
 * that auto-login being checked implies save-username being checked.
 */
package com.lormero.bpm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lormero.bpm.addressBook.entity.UserAddressBookDTO;
import com.lormero.bpm.request.Request;
import com.lormero.bpm.request.ResponseParser;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.JereHResponseHandler;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.ImageLoadUtil;
import com.ralberio.bpm.R;
import com.velvenix.tools.HttpUtil;
import com.velvenix.tools.PhoneStateUtil;
import com.velvenix.tools.SmartUtil;
import com.velvenix.widget.EditTextWithDel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LoginActivity extends JereHActivity {

	private EditTextWithDel editUserName;
	private EditTextWithDel editPwd;
	private CheckBox saveUserNameCbx;
	private CheckBox autoLoginCbx;
	private Button LoginBtn;
	private ImageView userheadico;
	/**
	 * Filled by the user-info callback in saveUserHeadIco and read by that callback's background
	 * thread.
	 */
	private UserAddressBookDTO user;
	/**
	 * userName and Pwd are captured when the request is built, so the success callback stores the
	 * values that were actually sent, even if the fields change during the request.
	 */
	String userName;
	String Pwd;
	String item;

	@Override
	@SuppressLint("NewApi")
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.login));
		setTitleContentView(R.layout.activity_shinhologin);
		buLeft.setVisibility(View.GONE);
		tvTile.setVisibility(View.GONE);
		// Reset before the screen is shown, so SettingActivity reports "not logged in" until a
		// login response with result "Y" sets it back to true.
		PrefrenceHelper.saveIsLogin(this, false);
		initView();
	}

	private void initView() {
		this.editUserName = (EditTextWithDel) findViewById(R.id.loginEdit_username);
		this.editPwd = (EditTextWithDel) findViewById(R.id.loginEdit_userpwd);
		this.saveUserNameCbx = (CheckBox) findViewById(R.id.savePwd);
		this.autoLoginCbx = (CheckBox) findViewById(R.id.autoPwd);
		this.LoginBtn = (Button) findViewById(R.id.login_btn);

	    editUserName.addTextChangedListener(new TextWatcher(){  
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
	            // Emptying the username also empties the password, so a restored password cannot
	            // be sent under a different account name.
	            if (("").equals(editUserName.getText().toString()) || editUserName.getText().toString() == null) {
	                editPwd.setText("");  
	            } 
	        }  
	    });  
		
		
		userheadico = (ImageView) findViewById(R.id.userhead_icon);
		PrefrenceHelper.getUserHeadIco(LoginActivity.this, userheadico);
		// Saved states are restored before the listeners below are attached, so restoring them
		// does not trigger the coupling between the two boxes.
		saveUserNameCbx.setChecked(PrefrenceHelper
				.getIsCheckedState(LoginActivity.this));
		autoLoginCbx.setChecked(PrefrenceHelper
				.getAutoLoginState(LoginActivity.this));

		saveUserNameCbx
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turning off save-username also turns off auto-login, because auto-login
						// depends on stored credentials.
						if (!isChecked) {
							autoLoginCbx.setChecked(false);
						}

					}
				});

		autoLoginCbx
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							saveUserNameCbx.setChecked(true);
						}
					}
				});

		if (saveUserNameCbx.isChecked()) {
			editUserName.setText(PrefrenceHelper
					.getUserName(LoginActivity.this));
			editPwd.setText(PrefrenceHelper.getUserPwd(LoginActivity.this));
		}

		// SettingActivity sets this extra when the user switches account. Only its presence
		// matters: if it is non-null, auto-login is skipped so that other credentials can be
		// entered.
		item = getIntent().getStringExtra(SettingActivity.ITEM);
		if (item != null) {
			Log.e("ITEM", item);
		} else {
			if (autoLoginCbx.isChecked()) {
				// The automatic path calls loginRequest directly, without the network check or
				// quick-click check that the button applies.
				loginRequest();
			}
		}

		LoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!PhoneStateUtil
						.isNetWorkConected(getApplicationContext())) {
					toast("未连接到网络,请检查网络配置！", false);

				} else {
					// Login runs only when checkQuickClick returns false for this view.
					if (!SmartUtil.checkQuickClick(view))
						Login();
				}
			}
		});
	}

	private void Login() {
		loginRequest();
	}

	/**
	 * Does nothing unless save-username is checked. When it runs, it rewrites the stored user with
	 * the current trimmed field text.
	 */
	private void savePwd() {
		if (saveUserNameCbx.isChecked()) {
			PrefrenceHelper.savaUser(LoginActivity.this, editUserName.getText()
					.toString().trim(), editPwd.getText().toString().trim());
		}

	}

	/**
	 * Fetches the logged-in user's info with a GET request and parses it into user. A plain thread
	 * then downloads the head-portrait image and stores it together with the department name,
	 * which keeps the image download off the callback thread.
	 */
	public void saveUserHeadIco() {
		String request = Request.getLoginUserInfoUrl(this);
		HttpUtil.getInstance().doGet(request, new JereHResponseHandler() {

			protected void onJereHSuccess(JSONObject obj) {
				try {
					user = ResponseParser.getLoginUserInfo(obj);
					new Thread() {
						@Override
						public void run() {
							Bitmap bitmap = ImageLoadUtil.downImage(user
									.getHeadportrait());
							PrefrenceHelper.saveUserHeadIco(LoginActivity.this,
									bitmap);
							PrefrenceHelper.saveUserDept(LoginActivity.this,
									user.getDeptname());
						}
					}.start();
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure only shows a toast. The icon and department stay as they
					// were.
					LoginActivity.this.toast(e.getMessage(), false);
				}
			}

			protected void onJereHFailure(String reason) {
				LoginActivity.this.toast(reason, false);
			}
		});
	}

	/**
	 * Validates the trimmed input before any network call: empty fields first, then the character
	 * pattern. Only input that passes both reaches the GET request.
	 */
	private void loginRequest() {
		userName = editUserName.getText().toString().trim();
		Pwd = editPwd.getText().toString().trim();

		Pattern pattern = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+");
		Matcher matcher = pattern.matcher(userName);

		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(Pwd)) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.error), Toast.LENGTH_LONG)
					.show();
		} else {

			if (!matcher.matches()) {

				Toast.makeText(this, "账号不能包含空格和特殊字符!", Toast.LENGTH_LONG)
						.show();
			} else {

				// The username and password become part of the GET URL that Request.getLoginUrl
				// builds.
				String request = Request.getLoginUrl(this, userName, Pwd);
				HttpUtil.getInstance().doGet(request,
						new JereHResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
								showLoadingDialog(true);
							}

							protected void onJereHSuccess(JSONObject obj) {
								try {
									// A missing "login" object or "result" key throws
									// JSONException. That exception is only printed at 260, and no
									// toast is shown.
									if ("Y".equals(obj
											.getJSONObject("login").getString(
													"result"))) {
										// The password is stored only when save-username is
										// checked; otherwise "" is stored, so the next launch
										// fills an empty password field.
										PrefrenceHelper.savaUser(
												LoginActivity.this, userName,
												saveUserNameCbx.isChecked() ? Pwd : "");
										PrefrenceHelper.saveIsCheckedState(
												LoginActivity.this,
												saveUserNameCbx.isChecked());
										// SettingActivity reads this flag to decide whether to
										// show the account row.
										PrefrenceHelper.saveIsLogin(
												LoginActivity.this, true);
										PrefrenceHelper.saveIsAutoLoginState(
												LoginActivity.this,
												autoLoginCbx.isChecked());
										saveUserHeadIco();
										savePwd();

										Intent in = new Intent(
												LoginActivity.this,
												MainActivity.class);
										startActivity(in);
										finish();
									} else {
										Toast.makeText(
												LoginActivity.this,
												getResources()
														.getString(
																R.string.loginError),
												Toast.LENGTH_LONG).show();

									}

								} catch (JSONException e) {

									e.printStackTrace();
								}
							}

							protected void onJereHFailure(String reason) {
								LoginActivity.this.toast(reason, false);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								LoginActivity.this.cancelLoadingDialog();
							}
						});

			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键退出
			// exitAll runs first, and the key is still passed to super afterwards.
			ImgLoderApplication.getInstance().exitAll();
		}
		return super.onKeyDown(keyCode, event);
	}

}
