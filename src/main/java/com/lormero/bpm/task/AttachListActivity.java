/*
 * Shows the attachments passed in the launching Intent as a vertical list of tappable text rows,
 * with a one-pixel line between rows. Tapping a row logs its URL. If the attachment is marked
 * readable, the code checks whether a viewer app is installed by package name. When it is, the
 * file goes to ApkDownloadHelper for download; otherwise a dialog offers to download the viewer's
 * installer, and asks a second time when the device is not on Wi-Fi. initView must run before
 * initData, because initData fills the layout that initView looks up.
 */
package com.lormero.bpm.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.Attachment;
import com.ralberio.bpm.R;
import com.velvenix.library.notifyDownload.ApkDownloadHelper;
import com.velvenix.template.InitInterface;

import java.util.ArrayList;

public class AttachListActivity extends JereHActivity implements InitInterface {

	/**
	 * Extras key under which the caller must put an ArrayList of Attachment; initData casts the
	 * value without checking it, so the extra must be present and of that type.
	 */
	public static final String ATTACHLISTTAG = "attachList";
	private LinearLayout attachListLayout;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_attachlist);
		tvTile.setText("附件列表");
		initView();
		initData();
	}

	@Override
	public void initView() {
		attachListLayout = (LinearLayout) findViewById(R.id.layputAttachmentTable);
	}

	@Override
	public void initData() {
		ArrayList<Attachment> attachList = (ArrayList<Attachment>) getIntent().getExtras()
				.get(AttachListActivity.ATTACHLISTTAG);
		// Clearing first means a second call to initData rebuilds the list instead of appending a
		// duplicate set of rows.
		if (attachListLayout.getChildCount() > 0) {
			attachListLayout.removeAllViews();
		}
		for (int i = 0; i < attachList.size(); i++) {
			final Attachment attach = attachList.get(i);
			TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_textview, null);
			tv.setText(attach.getAttachmentName());
			tv.setHeight(100);
			tv.setPadding(10, 10, 10, 10);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("附件下载地址", attach.getLoadUrl());
					// Only the exact string "Y" opens the file; any other value shows a toast
					// asking the user to view it on a PC.
					if(attach.getIsRead().equals("Y")){
						showAttachment(attach.getLoadUrl());
					}else {
						toast("此附件不支持移动端显示请您在PC端查看！", false);
					}
				}
			});
			attachListLayout.addView(tv);
			// divider between items, not after the last one
			if (i != attachList.size() - 1) {
				attachListLayout.addView(createLine());
			}
		}
	}

	private TextView createLine() {
		TextView tv = new TextView(this);
		// Full width and 1 pixel high; the drawable background supplies the line's look.
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.listdiver));
		tv.setPadding(10, 5, 10, 5);
		tv.setLayoutParams(par);
		return tv;
	}
	
	private void showAttachment(String url){
		// The attachment download starts only when the viewer package is reported installed;
		// otherwise the user is first offered the viewer installer.
		if(!PrefrenceHelper.isonAvilible(this, "cn.wps.moffice_eng")){
			showWpsDialog().show();
			
		}else {
			ApkDownloadHelper.getInstance(this).downLoadFile(url);
		}
	}
	
	public AlertDialog showWpsDialog(){
		return new AlertDialog.Builder(this).setTitle("下载提示").setMessage("查看附件需要安装wps,是否下载并安装wps?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Off Wi-Fi, the download waits for a second confirmation in
						// showWifiDialog; on Wi-Fi it starts at once with the same URL and file
						// name used there.
						if(!PrefrenceHelper.checkIsWifi(AttachListActivity.this)){
							showWifiDialog().show();
						}else {
							ApkDownloadHelper.getInstance(AttachListActivity.this).downloadApk("https://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
						}
					}
				}).setNegativeButton("取消", null).create();
	}
	
	/**
	 * Its positive button runs the same installer download as showWpsDialog, and its negative
	 * button only closes the dialog.
	 */
	public AlertDialog showWifiDialog(){
		return new AlertDialog.Builder(this).setTitle("下载提示").setMessage("当前网络不是wifi，是否继续下载?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ApkDownloadHelper.getInstance(AttachListActivity.this).downloadApk("https://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
	}

}
