/*
 * Touch listener that turns an EditText into a date field. Releasing a touch opens a dialog with a
 * DatePicker, and confirming it writes the chosen date as zero-padded year-month-day.
 */
package com.lormero.bpm.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ralberio.bpm.R;

import java.util.Locale;

/**
 * 点击输入框弹出日期选择,选中的日期以 yyyy-MM-dd 写入输入框
 */
public class DateTimeListener implements View.OnTouchListener {
	private EditText editText;

	public DateTimeListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_UP. Every release opens a new dialog.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View view = LayoutInflater.from(v.getContext()).inflate(
					R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);
			new AlertDialog.Builder(v.getContext()).setView(view)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// DatePicker months are zero-based, hence the +1: month index 0 writes
							// "01". Locale.CHINA keeps ASCII digits whatever the device locale.
							editText.setText(String.format(Locale.CHINA,
									"%04d-%02d-%02d", datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()));
						}
					}).setNegativeButton("取消", null).show();
		}
		// Returns true for every event, so the EditText's own touch handling, cursor and keyboard
		// never run from a touch.
		return true;
	}
}
