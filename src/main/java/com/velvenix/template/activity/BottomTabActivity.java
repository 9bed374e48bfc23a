/*
 * An activity with a bottom tab bar whose tabs, colours and backgrounds come from a subclass's
 * BottomTabAdapter. create inflates the layout and checks the adapter's data. It then builds one
 * bar item per tab and attaches every tab's fragment to the shared container, hidden. showView
 * switches tabs by restyling items and toggling fragment visibility, starting with the first tab.
 */
package com.velvenix.template.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenix.R;

import java.util.List;

/**
 * 带底部标志的界面,与特定的适配器类结合使用<br>
 * <code>getAdapter</code>methode return new BottomAdapter()
 * 
 */
public abstract class BottomTabActivity extends BaseActivity {
	private LinearLayout layoutTab;
	private BottomTabAdapter mAdapter;
	private List<BottomTab> mTabList;

	@Override
	public void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bottomtab);
		layoutTab = (LinearLayout) findViewById(R.id.bottomtab_tab);
		// getAdapter is called once, and its tab list is kept for the whole life of the activity.
		mAdapter = getAdapter();
		mTabList = mAdapter.getTabList();
		// A null list, fewer than two tabs, or a background resource id of zero or less stops
		// creation with an exception.
		if (!isTabDataValuable()) {
			throw new IllegalArgumentException("非法数据,请确认BottomTabAdapter是否正确");
		}
		creatTabView();
	}

	protected abstract BottomTabAdapter getAdapter();

	/**
	 * 判断数据是否有效
	 */
	private boolean isTabDataValuable() {
		return !(mTabList == null || mTabList.size() <= 1
				|| mAdapter.getBottomBackgroud() <= 0 || mAdapter
				.getItemSeletedBackgroud() <= 0);
	}

	/**
	 * 为底部的列表添加元素,并且加入fragment
	 */
	private void creatTabView() {
		layoutTab.setBackgroundResource(mAdapter.getBottomBackgroud());
		// Weight 1 on every item splits the bar's space equally among the tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (final BottomTab tab : mTabList) {
			View contentView = getLayoutInflater().inflate(
					R.layout.item_bottomtab, null);
			TextView textView = (TextView) contentView
					.findViewById(R.id.bottomtab_tvAction);
			textView.setText(tab.getmActionName());
			textView.setTextColor(mAdapter.getTextColor());
			// setCompoundDrawables draws with the drawable's own bounds, so a drawable whose
			// bounds are not set does not appear.
			textView.setCompoundDrawables(null, tab.getmDrawable(), null, null);
			contentView.setPadding(0, 0, 0, 0);
			tab.setmContentView(contentView);
			tab.setmTextView(textView);
			layoutTab.addView(contentView, params);
			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showView(tab.getmActionName());

				}
			});

			// Each fragment is added and then hidden in separate commits. All of them stay
			// attached, and switching only toggles visibility. One restored under its tab's name
			// after a recreation is removed first, so it doesn't lie under the new one.
			Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.getmActionName());
			if (restored != null) {
				getSupportFragmentManager().beginTransaction().remove(restored).commit();
			}
			getSupportFragmentManager().beginTransaction()
					.add(R.id.bottomtab_container, tab.getmFragment(), tab.getmActionName())
					.commit();

			// 关键,设为初始不可见
			getSupportFragmentManager().beginTransaction()
					.hide(tab.getmFragment()).commit();
		}
		// Every tab starts unselected, so this call selects tab 0, restyles it and shows its
		// fragment.
		showView(mTabList.get(0).getmActionName());

	}

	/**
	 * The tab whose label matches and is not yet selected gets the selected icon, colour and
	 * background, and its fragment is shown. Any other selected tab is reset and its fragment
	 * hidden. Tabs already in the right state are skipped, so clicking the current tab does
	 * nothing. An unknown label hides the current tab and shows none.
	 */
	protected void showView(String action) {
		int size = mTabList.size();
		for (int i = 0; i < size; i++) {
			BottomTab tab = mTabList.get(i);
			if (action.equals(tab.getmActionName()) && !tab.isSelected()) {
				// 需要显示的tab
				tab.getmTextView().setCompoundDrawables(null,
						tab.getmDrawableSelected(), null, null);
				tab.getmTextView().setTextColor(mAdapter.getTextSelectedColor());
				tab.getmContentView().setBackgroundResource(
						mAdapter.getItemSeletedBackgroud());
				tab.getmContentView().setPadding(0, 0, 0, 0);
				tab.setSelected(true);
				getSupportFragmentManager().beginTransaction()
						.show(tab.getmFragment()).commit();

			} else if (!action.equals(tab.getmActionName()) && tab.isSelected()) {
				tab.getmTextView().setCompoundDrawables(null,
						tab.getmDrawable(), null, null);
				tab.getmTextView().setTextColor(mAdapter.getTextColor());
				tab.getmContentView().setBackground(null);
				tab.getmContentView().setPadding(0, 0, 0, 0);
				tab.setSelected(false);
				getSupportFragmentManager().beginTransaction()
						.hide(tab.getmFragment()).commit();
			}
		}

	}

}
