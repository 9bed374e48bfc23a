/*
 * An activity with a title bar above a body area. create inflates the shared layout, finds the
 * bar's back button, right action area, title and body, and makes the back button finish the
 * screen. It then calls the subclass's onActivityCreate. Subclasses put their own view into the
 * body with setTitleContentView and set the bar with setTitle and the header methods.
 */
package com.velvenix.template.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenix.R;

/**
 * 带标题栏的界面
 * 
 */
public abstract class TitleActivity extends BaseActivity {

	protected Button buLeft;
	protected RelativeLayout buRight;
	protected ImageView imgRight;
	protected TextView tvTile;
	private RelativeLayout layoutTop;
	protected View mContentView;
	private LinearLayout layoutBody;

	@Override
	public void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_titleactivity);
		buLeft = (Button) findViewById(R.id.topItem_backButton);
		buRight = (RelativeLayout) findViewById(R.id.topItem_layoutRight);
		imgRight = (ImageView) findViewById(R.id.topItem_actionButton);
		tvTile = (TextView) findViewById(R.id.topItem_tvTitle);
		layoutTop = (RelativeLayout) findViewById(R.id.topItem_layoutTop);
		tvTile.setText("");
		layoutBody = (LinearLayout) findViewById(R.id.baseAct_body);

		buLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// This runs last, so every view field above is already found when a subclass uses it.
		onActivityCreate(savedInstanceState);

	}

	/**
	 * 设置头部背景
	 */
	protected void setHeaderBackColor(int color) {
		layoutTop.setBackgroundColor(color);
	}

	protected void setHeaderBack(int imgId) {
		layoutTop.setBackgroundResource(imgId);
	}

	protected void setTitleContentView(int id) {
		setTitleContentView(getLayoutInflater().inflate(id, null));
	}

	/** 覆盖布局 */
	protected void setTitleContentView(View view) {
		mContentView = view;
		// Any earlier body view is removed first, so only one content view is shown; a null view
		// just empties the body.
		if (layoutBody.getChildCount() > 0) {
			layoutBody.removeAllViews();
		}
		if (view != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, -1);
			layoutBody.addView(view, params);
		}

	}

	protected void setTitle(String title) {
		if (title != null) {
			tvTile.setText(title);
		}
	}

	protected void hideRightBtn() {
		buRight.setVisibility(View.INVISIBLE);
	}

	protected abstract void onActivityCreate(Bundle savedInstanceState);

}
