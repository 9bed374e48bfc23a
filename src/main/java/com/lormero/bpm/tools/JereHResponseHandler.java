/*
 * Turns raw HTTP response text into one of two subclass callbacks. An HTML page means the server
 * was not reached, empty text is success with no data, and a JSON body succeeds only when its code
 * is 0. Otherwise the failure callback gets the message, as it does for transport errors.
 */
package com.lormero.bpm.tools;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velvenix.tools.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JereHResponseHandler extends AsyncHttpResponseHandler {
	private static final int SUC_CODE = 0;

	@Override
	public void onSuccess(String content) {
		//未连接到服务器
		if(content != null && content.startsWith("<!DOCTYPE")){
			onJereHFailure("未连接到服务器，请确定服务器地址是否正确");
		}else{
		try {
			Log.d("返回的数据", String.valueOf(content));
			if (content == null || "".equals(content)) {
				onJereHSuccess(null);
			} else {
				JSONObject obj = new JSONObject(content);
				int code = obj.getInt("code");
				// Read before the code check, so a body without a message field throws and goes to
				// failure even when code is 0.
				String messge = obj.getString("message");
				if (code == SUC_CODE) {
					onJereHSuccess(obj);
				} else {
					onJereHFailure(messge);
				}
			}

		} catch (JSONException e) {
			onJereHFailure(e.getMessage());
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Falls back to the response body when the error carries no message.
		onJereHFailure(TextUtil.isEmpty(error.getMessage()) ? content : error
				.toString());
	}

	protected abstract void onJereHSuccess(JSONObject obj);

	protected abstract void onJereHFailure(String error);
}
