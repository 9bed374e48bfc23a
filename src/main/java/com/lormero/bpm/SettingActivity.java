/*
 * Shows the login state, based on the stored logged-in flag. When logged in, the screen shows the
 * username and makes the account row open a confirmation dialog for switching account. That switch
 * sends a "finish" broadcast and opens LoginActivity with the ITEM extra. When not logged in, the
 * row shows the not-logged-in text and its arrow is hidden. The other-settings row opens
 * ResetAddressActivity.
 */
package com.lormero.bpm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;

public class SettingActivity extends JereHActivity {

	private TextView loginState;
	private TextView updateLogin;
	private RelativeLayout rlUpdateUser;
	private RelativeLayout rlOtherSetting;
	private ImageView righeArrow;

	public static String ITEM = "intentItem";

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.settings));
		buRight.setVisibility(View.GONE);
		setTitleContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		loginState = (TextView) findViewById(R.id.loginState);
		updateLogin = (TextView) findViewById(R.id.updateLogin);
		rlUpdateUser = (RelativeLayout) findViewById(R.id.canlenLogin_rl);
		rlOtherSetting = (RelativeLayout) findViewById(R.id.otherSetting_rl);
		righeArrow = (ImageView) findViewById(R.id.img);
		checkLogin();
		rlOtherSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,
						ResetAddressActivity.class);
				startActivity(intent);
			}
		});

	}

	private void checkLogin() {

		// LoginActivity sets this flag to true after a successful login. It is set to false when
		// LoginActivity is created and on the double-back exit in MainActivity.
		if (PrefrenceHelper.getIsLoginState(SettingActivity.this)) {
			loginState.setText(new StringBuilder(getResources().getString(
					R.string.username)).append(
					PrefrenceHelper.getUserName(SettingActivity.this))
					.toString());
			updateLogin.setText(getResources().getString(R.string.notlogin));

			rlUpdateUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SettingActivity.this);
					View layout = getLayoutInflater().inflate(
							R.layout.item_alert, null);
					// The negative button carries the "确定" label and performs the switch. The
					// positive button carries "取消" and has no listener, so it only dismisses the
					// dialog.
					builder.setView(layout)
							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The broadcast goes out before LoginActivity starts.
											// This activity itself is not finished here.
											sendBroadcast(new Intent("finish"));
											Intent in = new Intent(
													SettingActivity.this,
													LoginActivity.class);
											in.putExtra(ITEM, "intentItem");
											startActivity(in);

										}
									}).setPositiveButton("取消", null)
							.setIcon(null).create().show();
				}
			});
		} else {
			// In this branch the account row gets no click listener, so tapping it does nothing.
			loginState.setText(getResources().getString(R.string.loginstate));
			updateLogin.setText(getResources().getString(R.string.loginstate));
			righeArrow.setVisibility(View.GONE);
		}

	}

}
