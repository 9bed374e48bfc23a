/*
 * Builds a non-cancelable, centered loading dialog whose layout is picked by a Style; the Builder
 * carries the style and message into create, which inflates the matching layout and, for the two
 * text styles, binds the message view. SINGLE_PRO shows no message, since its TextView is never
 * looked up.
 */
package com.velvenix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.velvenix.R;
import com.velvenix.tools.TextUtil;

/**
 * @Description: 加载提示框
 */
public class LoadingDialog extends Dialog {

	private static final String DEFAULT_MSG = "加载中,请稍等...";//默认提示消息
	private TextView tvMessage;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context mContext;
		private Style mStyle;
		private String mMessage;

		public Builder(Context context) {
			mContext = context;
			mStyle = Style.SINGLE_PRO;
			mMessage = DEFAULT_MSG;
		}

		public Builder setStyle(Style style) {
			mStyle = style;
			return this;
		}

		public Builder setMessage(String msg) {
			mMessage = msg;
			return this;
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(mContext, R.style.ProgressDialog);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			// The back key cannot dismiss the dialog, so the caller must dismiss it itself.
			dialog.setCancelable(false);

			if (mStyle == Style.SINGLE_PRO) {
				dialog.setContentView(R.layout.loadingdialog_singlepro);
			}
			if (mStyle == Style.TEXT_BELOW) {
				dialog.setContentView(R.layout.loadingdialog_textbelow);
				dialog.tvMessage = (TextView) dialog.findViewById(R.id.dialog_tvMsg);
				dialog.setLoadingMessage(mMessage);
			}
			if (mStyle == Style.TEXT_RIGHT) {
				dialog.setContentView(R.layout.loadingdialog_textright);
				dialog.tvMessage = (TextView) dialog.findViewById(R.id.dialog_tvMsg);
				dialog.setLoadingMessage(mMessage);
			}
			return dialog;
		}
	}

	/**
	 * 设置进度提示
	 * @param pMsg
	 */
	public void setLoadingMessage(String pMsg) {
		// tvMessage stays null for SINGLE_PRO, so the call does nothing; a message that
		// TextUtil.isEmpty reports as empty shows DEFAULT_MSG instead.
		if (tvMessage != null) {
			if (TextUtil.isEmpty(pMsg)) {
				tvMessage.setText(DEFAULT_MSG);
			} else {
				tvMessage.setText(pMsg);
			}
		}
	}

	public enum Style {
		SINGLE_PRO, TEXT_RIGHT, TEXT_BELOW
	}

}
