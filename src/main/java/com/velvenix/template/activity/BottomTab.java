/*
 * Holds the data for one bottom tab: the fragment it shows, its label, its normal and selected
 * icons, and whether it is selected. BottomTabActivity fills in the label view and item view when
 * it builds the bar, and reads them back when it switches tabs.
 */
package com.velvenix.template.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.velvenix.template.fragment.BaseFragment;

public class BottomTab {
	private BaseFragment mFragment;
	/**
	 * The label is both the fragment's manager tag and the key that showView matches, so tabs with
	 * equal labels switch together.
	 */
	private String mActionName;
	private Drawable mDrawable;
	private Drawable mDrawableSelected;
	/**
	 * This starts false. showView sets it, and it decides whether a tab's look needs changing.
	 */
	private boolean isSelected;

	/**
	 * These are set while the bar is built and are null before that.
	 */
	private TextView mTextView;
	private View mContentView;

	public BottomTab() {

	}

	public BottomTab(BaseFragment fragment, String actionName,
			Drawable drawable, Drawable drawableSeleted) {
		super();
		this.mFragment = fragment;
		this.mActionName = actionName;
		this.mDrawable = drawable;
		this.mDrawableSelected = drawableSeleted;
	}

	public BaseFragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(BaseFragment mFragment) {
		this.mFragment = mFragment;
	}

	public String getmActionName() {
		return mActionName;
	}

	public void setmActionName(String mActionName) {
		this.mActionName = mActionName;
	}

	public Drawable getmDrawable() {
		return mDrawable;
	}

	public void setmDrawable(Drawable mDrawable) {
		this.mDrawable = mDrawable;
	}

	public Drawable getmDrawableSelected() {
		return mDrawableSelected;
	}

	public void setmDrawableSelected(Drawable mDrawableSelected) {
		this.mDrawableSelected = mDrawableSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public TextView getmTextView() {
		return mTextView;
	}

	public void setmTextView(TextView mTextView) {
		this.mTextView = mTextView;
	}

	public View getmContentView() {
		return mContentView;
	}

	public void setmContentView(View mContentView) {
		this.mContentView = mContentView;
	}

}
