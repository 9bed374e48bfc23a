/*
 * Serializable news content block with text, type and url, plus a nested list of ItemContent
 * sub-items.
 */
package com.lormero.bpm.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻内容块
 */
public class NewsContent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;
	private String type;
	private String url;
	/**
	 * The getter returns the stored list itself. A block set up without sub-items leaves this
	 * null, not empty.
	 */
	private List<ItemContent> itemContents;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<ItemContent> getItemContents() {
		return itemContents;
	}

	public void setItemContents(List<ItemContent> itemContents) {
		this.itemContents = itemContents;
	}
}
