/*
 * Shows a titled WebView page whose title and address come from the "title" and "strurl" intent
 * extras.
 */
package com.lormero.bpm;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormero.bpm.template.JereHActivity;
import com.ralberio.bpm.R;

/**
 * 网页菜单
 */
public class WebViewUtilActivity extends JereHActivity {

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		setTitleContentView(R.layout.activity_webviewutilactivity);
		WebView webView = (WebView) findViewById(R.id.webView);
		// JavaScript is on so script-driven pages work.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, links open inside this WebView instead of being handed
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("strurl"));
	}
}
