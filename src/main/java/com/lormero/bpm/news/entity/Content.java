/*
 * Serializable document content block: a type string and its content string. Nothing here checks
 * that type holds one of the two kinds named in the class comment.
 */
package com.lormero.bpm.news.entity;

import java.io.Serializable;

/**
 * 文档内容块(text 或 image)
 */
public class Content implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
