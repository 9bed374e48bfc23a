/*
 * Shows one News item received through the intent extra TAG_NEWS: it sets the screen title from
 * the item's type code, installs the detail layout, looks up the views and fills them. The order
 * matters: the extra is read before the title is chosen, and initView must run before initData
 * because initData writes into the views it finds.
 */
package com.lormero.bpm.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormero.bpm.news.entity.News;
import com.lormero.bpm.template.JereHActivity;
import com.lormero.bpm.utils.ImageLoadUtil;
import com.ralberio.bpm.R;
import com.velvenix.template.InitInterface;

public class BasNewsInfoActivity extends JereHActivity implements InitInterface {
	/**
	 * The same literal key, "newsTag", is used by CompanyNewsListActivity when it builds detail
	 * intents.
	 */
	public static final String TAG_NEWS = "newsTag";
	private TextView newsTitle, newsResalseUser, newsTime, newsContent;
	private ImageView newsImage;
	public static final String TAG_NEWSTYPE = "newsTypeTag";

	private News news;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		// The extra must be present and its type non-null, because getType() is dereferenced right
		// away.
		news = (News) getIntent().getSerializableExtra(TAG_NEWS);
		// Type codes other than "1", "2" and "3" leave the title unchanged.
		if (news.getType().equals("1")) {
			setTitle("公司要闻");
		}
		if (news.getType().equals("2")) {
			setTitle("媒体转载");
		}
		if (news.getType().equals("3")) {
			setTitle("事业部新闻");
		}
		// The content layout must be set before initView, since findViewById searches it.
		setTitleContentView(R.layout.activity_basnewsinfo);
		initView();
		initData();
	}

	@Override
	public void initView() {
		newsTitle = (TextView) findViewById(R.id.news_title);
		newsResalseUser = (TextView) findViewById(R.id.news_release);
		newsTime = (TextView) findViewById(R.id.news_time);
		newsImage = (ImageView) findViewById(R.id.news_image);
		newsContent = (TextView) findViewById(R.id.news_info);
	}

	@Override
	public void initData() {
		newsTitle.setText(news.getTitle());
		newsResalseUser.setText(news.getReleaseperson());
		newsTime.setText(news.getReleasedatefrm());
		// A null path also hides the image, because "".equals(null) returns false and the null
		// test that follows catches it. GONE removes the image's space from the layout.
		if ("".equals(news.getPicturepath()) || news.getPicturepath() == null) {
			newsImage.setVisibility(View.GONE);
		} else {
			ImageLoadUtil.loadImage(news.getPicturepath(), newsImage);
		}
		newsContent.setText(news.getContent());
	}

}
