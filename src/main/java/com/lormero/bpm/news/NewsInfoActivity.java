/*
 * Displays one news item passed in through the launching Intent. onActivityCreate reads the item's
 * category to choose a title and sets the layout; initView then binds the widgets and initData
 * fills them, so that order matters. initData stacks one text or image view per content block
 * inside a RelativeLayout, then createAttachment lists the attachments through an inner adapter.
 * Tapping a readable attachment goes to showAttachment, which requires an office viewer app and
 * offers to download it when absent (warning off wifi); otherwise it confirms and starts the file
 * download. downMap remembers confirmed URLs so that repeat taps skip the prompt.
 */
package com.lormero.bpm.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormero.bpm.news.CompanyNewsListActivity.NewsType;
import com.lormero.bpm.news.entity.Content;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.news.entity.attachment;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.tools.PrefrenceHelper;
import com.lormero.bpm.utils.ImageLoadUtil;
import com.lormero.bpm.utils.ListViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralberio.bpm.R;
import com.velvenix.library.notifyDownload.ApkDownloadHelper;
import com.velvenix.template.InitInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("JavascriptInterface")
public class NewsInfoActivity extends JereHActivity implements InitInterface {
	private TextView newsTitle;
	private TextView newsTime;
	private TextView newsResalseUser;
	private TextView newsAddress;
	private TextView newsOutUser;
	private TextView comments;
	private ImageView newsImage;
	/**
	 * Extra key under which the caller passes the DocDTO; initData casts it without a null check,
	 * so the activity needs this extra to start.
	 */
	public final static String TAG_NEWS = "newsTag";
	public final static String TAG_NEWSTYPE = "newsTypeTag";//类型通用打开
	private DocDTO doc;

	private LinearLayout attachmentLayout;
	private ListViewForScrollView attachmentListView;
	/**
	 * Category read from the TAG_NEWSTYPE extra; it picks the title and decides whether the header
	 * image is shown.
	 */
	private NewsType currentType;
	/**
	 * Maps each attachment URL to its file name once its download has been confirmed; it lasts
	 * only as long as this activity instance.
	 */
	private Map<String, String> downMap;
	private RelativeLayout docContentLayout;
	private LinearLayout attachmentListLayout;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		// getExtras() must be non-null here; a type outside the four handled values leaves the
		// title unchanged.
		currentType = (NewsType) getIntent().getExtras().get(TAG_NEWSTYPE);
		if (currentType == NewsType.NEWS) {
			setTitle("公司新闻");
		}
		if (currentType == NewsType.INFORM) {
			setTitle("公告通知");
		}
		if (currentType == NewsType.CUNTRUE) {
			setTitle("文化宣导");
		}
		if (currentType == NewsType.COMPANYHOT) {
			setTitle("图片新闻");
		}
		// Must come before initView, because findViewById only finds the widgets once this layout
		// is set.
		setTitleContentView(R.layout.activity_newsinfo);
		downMap = new HashMap<String, String>();
		initView();
		initData();
	}

	@Override
	public void initView() {
		newsTitle = (TextView) findViewById(R.id.newsinfo_title);
		newsResalseUser = (TextView) findViewById(R.id.newsinfo_release);
		newsTime = (TextView) findViewById(R.id.newsinfo_time);
		newsImage = (ImageView) findViewById(R.id.news_image);
		docContentLayout=(RelativeLayout)findViewById(R.id.docContentLayout);
		comments = (TextView) findViewById(R.id.comments);
		attachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
		attachmentListLayout = (LinearLayout) findViewById(R.id.attachmentList_layout);
		attachmentListView = (ListViewForScrollView) findViewById(R.id.attachmentList);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		doc = (DocDTO) getIntent().getExtras().get(TAG_NEWS);
		newsTitle.setText(doc.getDocTitle());
		// The author is skipped when it is null or the literal text "null", which leaves the
		// layout's default text in place.
		if (!"null".equals(doc.getDocAuthor()) && doc.getDocAuthor() != null) {
			newsResalseUser.setText(doc.getDocAuthor());
		}
		if (!"null".equals(doc.getInDate()) && doc.getInDate() != null) {
			newsTime.setText(doc.getInDate());
		} 

		// The summary is not null-checked, so a missing one shows as "摘要：null".
		comments.setText("摘要：" + doc.getComments());
		comments.setTextColor(getResources().getColor(R.color.black));

		// Only NEWS and COMPANYHOT show the header image; every other type hides it. These header
		// options also cache on disk, while the body images below cache only in memory.
		if (currentType != NewsType.NEWS && currentType != NewsType.COMPANYHOT) {
			newsImage.setVisibility(View.GONE);
		}else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.newsdefault) // resource or drawable 
	        .showImageForEmptyUri(R.drawable.newsdefault) // resource or drawable
	        .showImageOnFail(R.drawable.newsdefault) // resource or drawable
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .build();
			ImageLoadUtil.loadImage(doc.getDocpic(), newsImage, options);
		}
		
		final List<Content> contentList=doc.getDoccontent();
		// Clearing first stops a second call to initData from stacking duplicate body views.
		if(docContentLayout.getChildCount()>0){
			docContentLayout.removeAllViews();
		}
		if(contentList.size()>0){
			// Block i gets view id i+1 and is placed BELOW id i, the block before it; for example,
			// block 2 gets id 3 and sits under the view with id 2.
			for(int i=0;i<contentList.size();i++){
				if(contentList.get(i).getType().equals("text")){
					TextView tv=new TextView(getApplicationContext());
					tv.setId(i+1);
					tv.setTextColor(getResources().getColor(R.color.black));
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(contentList.get(i).getContent());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.topMargin=20;
					// The first block has no BELOW rule, so it sits at the top of the layout.
					if(i!=0){
						params.addRule(RelativeLayout.BELOW,tv.getId()-1);
					}
					tv.setTextSize(16);
					docContentLayout.addView(tv,params);
				}else if(contentList.get(i).getType().equals("image")){
					ImageView img=new ImageView(getApplicationContext());
					img.setId(i+1);
					img.setAdjustViewBounds(true);
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.topMargin=20;
					if(i!=0){
						params.addRule(RelativeLayout.BELOW,img.getId()-1);
					}
					// CENTER_HORIZONTAL centres images narrower than the layout, and
					// adjustViewBounds keeps their aspect ratio.
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
			        .showImageOnLoading(R.drawable.newsdefault) // resource or drawable 
			        .showImageForEmptyUri(R.drawable.newsdefault) // resource or drawable
			        .showImageOnFail(R.drawable.newsdefault) // resource or drawable
			        .cacheInMemory(true)
			        .build();
					// For an image block, the content string is the image URL rather than text.
					ImageLoadUtil.loadImage(contentList.get(i).getContent(), img, options);
					docContentLayout.addView(img,params);
				}
			}
		}else{
			// When there are no content blocks, a single empty text view takes the place of the
			// body.
			final TextView tv=new TextView(getApplicationContext());
			tv.setTextColor(getResources().getColor(R.color.black));
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setText("");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin=20;
			tv.setTextSize(16);
			docContentLayout.addView(tv,params);
		}
		// Runs last because it reads the same doc that was loaded above.
		createAttachment();
	} 

	/**
	 * 创建附件列表
	 */
	private void createAttachment() {
		List<attachment> attachList = doc.getAttachmentList();
		Log.d("附件数", String.valueOf(attachList.size()));
		// An empty list leaves the section at the visibility set in the layout; only a non-empty
		// list makes it visible.
		if (attachList.size() > 0) {
			attachmentLayout.setVisibility(View.VISIBLE);
		}
		attachmentListView.setDivider(null);
		attachmentListView.setDividerHeight(0);
		// The adapter holds the doc's list directly, so its row count follows that list.
		AttachmentAdapter adapter = new AttachmentAdapter(attachList, this);
		attachmentListView.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
	
	}

	/**
	 * 下载打开附件
	 * @param url
	 * @param filename
	 * @param fileSize
	 */
	private void showAttachment(final String url, final String filename, final String fileSize) {
		// Checks whether the office viewer package is installed; without it, the user is offered
		// that app's download instead of the attachment.
		if (!PrefrenceHelper.isonAvilible(NewsInfoActivity.this,"cn.wps.moffice_eng")) {
			showWpsDialog().show();
		} else {
			// The first tap on a URL asks for confirmation; once it is confirmed, later taps start
			// the download again with no prompt.
			if(downMap.get(url)==null){
				new AlertDialog.Builder(this).setTitle("下载提示").setMessage("是否下载附件并打开？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The URL is recorded before the download starts, so even if
							// downloadApk throws, the URL counts as confirmed and the next tap
							// skips the dialog.
							downMap.put(url, filename);

							// The helper is passed the attachment's URL, name and size, not only
							// app packages.
							ApkDownloadHelper.getInstance(NewsInfoActivity.this).downloadApk(url, filename, fileSize);
						
							dialog.dismiss();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "下载失败！", 0).show();
						}
					}
				}).setNegativeButton("取消", null).create().show();
			}else{
				ApkDownloadHelper.getInstance(NewsInfoActivity.this).downloadApk(url, filename, fileSize);
			}
		}
	}
	
	/**
	 * 下载wps提示
	 * 
	 * @return
	 */
	public AlertDialog showWpsDialog() {
		// The dialog is returned unshown; callers must call show().
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("下载提示")
			.setMessage("查看附件需要安装wps,是否下载并安装wps?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//下载wps提示非wifi网络
					if (!PrefrenceHelper.checkIsWifi(NewsInfoActivity.this)) {
						showWifiDialog().show();
					} else {
						ApkDownloadHelper.getInstance(NewsInfoActivity.this).downloadApk(
								"http://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
					}
				}
			}).setNegativeButton("取消", null).create();
		return dialog;
	}
	
	/**
	 * 提示对话框
	 * @return
	 */
	public AlertDialog showWifiDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("下载提示")
				.setMessage("当前网络不是wifi，是否继续下载?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Starts the same download as the wifi branch of showWpsDialog; the cancel
						// button only dismisses the dialog.
						ApkDownloadHelper.getInstance(NewsInfoActivity.this).downloadApk(
								"http://mo.wps.cn/dl/?v=cn00563", "wps.apk", null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		return dialog;
	}
	
	/**
	 * Supplies one row per attachment, showing its name and handling clicks on that row.
	 */
	private class AttachmentAdapter extends BaseAdapter {

		List<attachment> attachmentNameList;
		Context ctx;

		public AttachmentAdapter() {
		}

		public AttachmentAdapter(List<attachment> attachmentNameList, Context ctx) {
			this.attachmentNameList=attachmentNameList;
			this.ctx=ctx;
		}

		@Override
		public int getCount() {
			return attachmentNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return attachmentNameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final attachment attachment = attachmentNameList.get(position);
			TextView attachmentName;
			// Recycled rows keep their TextView in the view tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_newsattachment, null);
				attachmentName = (TextView) convertView.findViewById(R.id.news_attachmentName);
				convertView.setTag(attachmentName);
			} else {
				attachmentName = (TextView) convertView.getTag();
			}
			attachmentName.setText(attachment.getName());
			// A new listener is set on every call so that a recycled row opens the attachment now
			// at this position, not the one it showed before.
			attachmentName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Only "Y" opens the attachment; any other value shows a toast asking the user
					// to view it on a PC.
					if (attachment.getIsRead().equals("Y")) {
						// The size is saved to preferences before the download is started.
						PrefrenceHelper.saveFileSize(NewsInfoActivity.this, attachment.getSize());
						showAttachment(attachment.getUrl(), attachment.getName(), attachment.getSize());
					} else {
						toast("此附件不支持移动端显示请您在PC端查看!", false);
					}
				}
			});
			
			return convertView;
			
		}
		
		
	}
}
