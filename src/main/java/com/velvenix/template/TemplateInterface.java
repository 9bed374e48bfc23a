/*
 * The contract every screen on the shared framework implements: create takes the saved state, and
 * the other methods show or cancel a loading dialog, or show a toast that can also close the
 * screen.
 */
package com.velvenix.template;

import android.os.Bundle;

import com.velvenix.widget.LoadingDialog;

/**
 * 框架接口,使用公共框架的界面必须遵守的 schema
 * 
 */
public interface TemplateInterface {
	void create(Bundle savedInstanceState);

	/** 弹出加载框(框架默认) */
	void showLoadingDialog(boolean backFinish);

	/** 指定风格和提示语的加载框 */
	void showLoadingDialog(boolean backFinish, LoadingDialog.Style style, String message);

	/** 取消加载框 */
	void cancelLoadingDialog();

	/**
	 * @param finish <code>true</code> toast 后关闭该界面
	 */
	void toast(String msg, boolean finish, int gravity);

	void toast(String msg, boolean finish);
}
