/*
 * A base FragmentActivity that fixes the startup order and supplies the shared loading dialog and
 * toasts. onCreate runs the beforCreate hook, then the platform's onCreate, then the font setup,
 * and then hands off to the subclass's create. One LoadingDialog is built on first use and then
 * reused.
 */
package com.velvenix.template.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.velvenix.template.TemplateInterface;
import com.velvenix.tools.SmartUtil;
import com.velvenix.widget.LoadingDialog;

/**
 * 公共框架基类,解决部分Activity基础冲突
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		TemplateInterface {
	protected LoadingDialog mLoadingDilog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so an override acts before the platform's own creation
		// work.
		beforCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		SmartUtil.initFontSize(getApplicationContext());
		create(savedInstanceState);
	}

	protected void beforCreate(Bundle savedInstanceState) {

	}

	public void showLoadingDialog(final boolean backFinish) {
		showLoadingDialog(backFinish, LoadingDialog.Style.SINGLE_PRO, null);
	}

	@Override
	public void showLoadingDialog(final boolean backFinish, LoadingDialog.Style style,
			String message) {

		// The first call fixes the style and the back-key behaviour; later calls only change the
		// message and show the dialog again.
		if (mLoadingDilog == null) {
			mLoadingDilog = new LoadingDialog.Builder(this).setMessage(message)
					.setStyle(style).create();
			mLoadingDilog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// 表示按返回键 时的操作
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancelLoadingDialog();
						if (backFinish) {
							finish();
						}
						// Returning true consumes the back key, so the dialog's own default
						// handling of it does not also run.
						return true;
					}

					return false;
				}
			});
		} else {
			mLoadingDilog.setLoadingMessage(message);
		}
		mLoadingDilog.show();
	}

	@Override
	public void cancelLoadingDialog() {
		// With no dialog, or one already hidden, nothing happens, and errors raised while
		// cancelling are ignored.
		try {
			if (mLoadingDilog != null && mLoadingDilog.isShowing()) {
				mLoadingDilog.cancel();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void toast(String msg, boolean finish, int gravity) {
		SmartUtil.toast(getApplicationContext(), gravity, msg);
		if (finish) {
			finish();
		}
	}

	@Override
	public void toast(String msg, boolean finish) {
		toast(msg, finish, -1);
	}

}
