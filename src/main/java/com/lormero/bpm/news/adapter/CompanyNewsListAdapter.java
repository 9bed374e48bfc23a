/*
 * Feeds a list view with one row per DocDTO, showing its title, comment text, release time and,
 * depending on the news type, a picture. The list and the type come from the three-argument
 * constructor and are read by every callback. getView inflates a row only when no recycled view is
 * passed in and keeps its child views in a holder stored in the view's tag, so scrolling only
 * rebinds text and images.
 */
package com.lormero.bpm.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormero.bpm.news.CompanyNewsListActivity.NewsType;
import com.lormero.bpm.news.entity.DocDTO;
import com.lormero.bpm.utils.ImageLoadUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralberio.bpm.R;

import java.util.List;

public class CompanyNewsListAdapter extends BaseAdapter {

	Context ctx;
	List<DocDTO> docDTOList;
	private NewsType currentType;

	public CompanyNewsListAdapter() {
		super();
	}

	/**
	 * The list is kept by reference, not copied, and only this constructor sets it; getCount,
	 * getItem and getView all dereference it, so an adapter made with the empty constructor has no
	 * list to read.
	 */
	public CompanyNewsListAdapter(Context ctx, List<DocDTO> docDTOList, NewsType currentType) {
		super();
		this.ctx = ctx;
		this.docDTOList = docDTOList;
		this.currentType = currentType;
	}

	@Override
	public int getCount() {
		return docDTOList.size();
	}

	@Override
	public Object getItem(int position) {
		return docDTOList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same item only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder = new ViewHodler();
		DocDTO docDTO = docDTOList.get(position);
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row, not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_newsfragmentlist, null);
			viewHolder.newsIcon = (ImageView) convertView.findViewById(R.id.news_imageicon);
			viewHolder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
			viewHolder.comments = (TextView) convertView.findViewById(R.id.comments);
			viewHolder.newsReleaseTime = (TextView) convertView.findViewById(R.id.news_releasetime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}
		viewHolder.newsTitle.setText(docDTO.getDocTitle());
		viewHolder.comments.setText(docDTO.getComments());
		// currentType is fixed for the adapter, so every row takes the same branch: INFORM and
		// CUNTRUE hide the icon, and any other type shows newsdefault while loading, for an empty
		// address or on failure, caching the bitmap in memory and on disk.
		if (currentType == NewsType.INFORM || currentType == NewsType.CUNTRUE) {
			viewHolder.newsIcon.setVisibility(View.GONE);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.newsdefault)
					.showImageForEmptyUri(R.drawable.newsdefault).showImageOnFail(R.drawable.newsdefault)
					.cacheInMemory(true).cacheOnDisc(true).displayer(new SimpleBitmapDisplayer()).build();
			ImageLoadUtil.loadImage(docDTO.getDocpic(), viewHolder.newsIcon, options);
		}
		// Both a Java null and the literal text "null" leave the release time empty.
		if (!"null".equals(docDTO.getInDate()) && docDTO.getInDate() != null) {
			viewHolder.newsReleaseTime.setText(docDTO.getInDate());
		} else {
			viewHolder.newsReleaseTime.setText("");
		}
		return convertView;
	}

	/**
	 * Caches the four child views of one row; it is stored in that row's tag.
	 */
	private class ViewHodler {
		TextView newsTitle;
		TextView comments;
		TextView newsReleaseTime;
		ImageView newsIcon;
	}
}
