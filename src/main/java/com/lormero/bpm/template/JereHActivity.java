/*
 * Base screen for the app's activities: on create it registers itself with the application object,
 * styles the header bar, sends the right button to settings, makes the left button and the back
 * key finish, and registers a receiver that finishes on a FINISH_TAG broadcast. The receiver is
 * registered in onActivityCreate and unregistered in onDestroy, so a subclass that skips the super
 * call leaves onDestroy unregistering a receiver that was never registered, which Android rejects
 * with an exception. toast rewrites known error texts before showing them.
 */
package com.lormero.bpm.template;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lormero.bpm.ImgLoderApplication;
import com.lormero.bpm.SettingActivity;
import com.ralberio.bpm.R;
import com.velvenix.template.activity.TitleActivity;

public class JereHActivity extends TitleActivity {

	// 带此FLAG的广播会结束所有继承后的activity
	public static final String FINISH_TAG = "finish";
	private FinishReceiver receiver;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {

		ImgLoderApplication.getInstance().addActivity(this);
		// 设置header样式
		setHeaderBack(R.drawable.nav_background);

		imgRight.setImageResource(R.drawable.setup);
		buRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toSetting = new Intent(JereHActivity.this,
						SettingActivity.class);
				startActivity(toSetting);

			}
		});
		buLeft.setBackgroundResource(R.drawable.back_normal);
		buLeft.setText(getResources().getString(R.string.back));
		buLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 广播接收
		IntentFilter finishFilter = new IntentFilter(FINISH_TAG);
		receiver = new FinishReceiver();
		// Registered for each instance, so one broadcast with action FINISH_TAG closes every live
		// screen built on this class.
		registerReceiver(receiver, finishFilter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterReceiver(receiver);

	}

	@Override
	public void toast(String message, boolean finish) {

		// For example, a JSONException message "No value for gtasks" becomes the parse-error text;
		// a null message throws here.
		if (message.contains("No value for")) {
			message = "数据解析异常";
		}

		// Matched case-insensitively after the first check, so a text matching both ends up as the
		// server-connection message.
		if (message.toLowerCase().contains("not found")
				|| message.toLowerCase().contains("unknownhost")) {
			message = "未连接到服务器，请确定服务器地址是否正确";
		}

		super.toast(message, finish);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按返回键，直接结束activity
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The super call below still runs after finish.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 收到结束广播时关闭当前activity
	 */
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(FINISH_TAG)) {

				finish();
			}
		}

	}

}
