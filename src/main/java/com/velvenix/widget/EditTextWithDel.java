/*
 * EditText that shows a close icon at the right while it has focus and holds text. Tapping that
 * icon clears the text. setDrawable recomputes the icon after every text change and focus change.
 */
package com.velvenix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.velvenix.R;

/**
 * 带清除按钮的输入框:获得焦点且有内容时右侧显示清除图标,点击图标清空
 */
public class EditTextWithDel extends EditText {
	private Drawable imgClose;

	public EditTextWithDel(Context context) {
		super(context);
		// Each constructor calls init, so the icon and text watcher exist however the view is
		// created.
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgClose = getResources().getDrawable(R.drawable.close);
		// setCompoundDrawables draws with the bounds it is given, so bounds are set to the
		// intrinsic size once here.
		imgClose.setBounds(0, 0, imgClose.getIntrinsicWidth(), imgClose.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		// Sets the starting icon state for text supplied before the watcher was added.
		setDrawable();
	}

	private void setDrawable() {
		// Shown only when focused and non-empty. Losing focus or clearing the text hides it.
		boolean show = isFocused() && length() > 0;
		setCompoundDrawables(null, null, show ? imgClose : null, null);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable. A release counts as a tap on the icon when its x lies
		// within the icon's width left of the right padding edge.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - imgClose.getIntrinsicWidth()) {
			// Clearing the text fires afterTextChanged, which hides the icon again.
			setText("");
		}
		// The event still goes to EditText, so focus and cursor behave normally.
		return super.onTouchEvent(event);
	}
}
