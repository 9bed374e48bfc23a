/*
 * Serializable document attachment: name, url, read flag and size, all strings.
 */
package com.lormero.bpm.news.entity;

import java.io.Serializable;

/**
 * 文档附件
 */
public class attachment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String url;
	/**
	 * Kept as strings rather than boolean and number, so any conversion is left to the callers.
	 */
	private String isRead;
	private String size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
