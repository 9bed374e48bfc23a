/*
 * A fragment base that wraps subclass content in a shared layout with a progress bar and a content
 * frame, starting in the loading state. create is called from onActivityCreated, after
 * onCreateView has found both views. Subclasses set content with setContentView and call
 * changeLoadingSate with SHOWCONTENT to reveal it. The loading dialog calls go to the host
 * activity, which must implement TemplateInterface.
 */
package com.velvenix.template.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velvenix.R;
import com.velvenix.template.TemplateInterface;

/**
 * 公共框架Fragment基类
 * 
 */
public abstract class BaseFragment extends Fragment {

	private FrameLayout mContent;
	private ProgressBar mProbar;

	protected View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base, null);
		mProbar = (ProgressBar) view.findViewById(R.id.fragmentBase_dialog);
		mContent = (FrameLayout) view.findViewById(R.id.fragmentBase_content);

		// Each new view starts with the progress bar shown and the content frame gone.
		changeLoadingSate(State.SHOWLOADING);
		return view;
	}

	/**
	 * @see Activity methode of <code>onCreate</code>
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		create(savedInstanceState);
	}

	protected abstract void create(Bundle savedInstanceState);

	protected void changeLoadingSate(State state) {
		// A null state changes nothing.
		if (state == State.SHOWLOADING) {
			mProbar.setVisibility(View.VISIBLE);
			mContent.setVisibility(View.GONE);
		}
		if (state == State.SHOWCONTENT) {
			mProbar.setVisibility(View.GONE);
			mContent.setVisibility(View.VISIBLE);
		}

	}

	protected void setContentViewId(int id) {
		setContentView(getActivity().getLayoutInflater().inflate(id, null));
	}

	protected void setContentView(View view) {
		mView = view;
		// Any earlier content is removed, so the frame holds one child; a null view throws at
		// setLayoutParams.
		if (mContent.getChildCount() > 0) {
			mContent.removeAllViews();
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		mContent.addView(view);

	}

	protected void showLoadingDialog() {
		((TemplateInterface) getActivity()).showLoadingDialog(false);
	}

	protected void cancelLoadingDialog() {
		((TemplateInterface) getActivity()).cancelLoadingDialog();
	}

	public enum State {
		/** 显示内容内容 */
		SHOWCONTENT,
		/** 显示加载状态 */
		SHOWLOADING
	}
}
