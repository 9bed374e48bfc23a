/*
 * Serializable content block holding text, a type string and a url. The class checks none of them,
 * so readers must decide from type which field applies.
 */
package com.lormero.bpm.inform.entity;

import java.io.Serializable;

/**
 * 通知内容块
 */
public class InformContent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;
	private String type;
	private String url;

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
}
