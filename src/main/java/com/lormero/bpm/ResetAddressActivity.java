/*
 * Lets the user edit the server base URL stored by PrefrenceHelper, prefilled with the current
 * value. A non-empty value that passes SmartUtil.isUrl is saved. The user is then sent back to
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
 */
package com.lormero.bpm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.ralberio.bpm.R;
import com.velvenix.tools.SmartUtil;

public class ResetAddressActivity extends JereHActivity {

	private EditText resetEdit;
	private Button confirmBtn;
	String url;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.settings));
		buRight.setVisibility(View.GONE);
		setTitleContentView(R.layout.activity_resetaddress);
		initView();
	}

	private void initView() {
		resetEdit = (EditText) findViewById(R.id.resetEdit);
		confirmBtn = (Button) findViewById(R.id.ok);
		resetEdit.setText(PrefrenceHelper.getHttpServerUrl(this).toString());
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetRequest();
			}
		});
	}

	private void resetRequest() {
		url = resetEdit.getText().toString();
		// An empty entry and an invalid URL each only show a toast. Nothing is saved in either
		// case.
		if (TextUtils.isEmpty(url))
			toast(getResources().getString(R.string.warning), false);
		else {
			if (!SmartUtil.isUrl(url)) {
				toast("非法的URL", false);
			} else {
				PrefrenceHelper.saveHttpServerUrl(ResetAddressActivity.this,
						url);
				Toast.makeText(ResetAddressActivity.this,
						getResources().getString(R.string.success),
						Toast.LENGTH_LONG).show();
				Intent in = new Intent(ResetAddressActivity.this, LoginActivity.class);
				// If LoginActivity is already in the task, the activities above it are removed
				// rather than a second login screen being stacked.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		}
	}
}
