/*
 * Serializable document holding id, name, title, comments, author, picture and in-date as strings,
 * plus a list of Content blocks and a list of attachment entries. It can travel in a Bundle:
 * AppStartTest passes one with empty lists to NewsInfoActivity.
 */
package com.lormero.bpm.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文档
 */
public class DocDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String docId;
	private String docName;
	private String docTitle;
	private String comments;
	private String docAuthor;
	private String docpic;
	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	private String inDate;
	/**
	 * Both list getters return the stored list itself, not a copy, so edits through them change
	 * this document.
	 */
	private List<Content> doccontent;
	private List<attachment> attachmentList;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDocAuthor() {
		return docAuthor;
	}

	public void setDocAuthor(String docAuthor) {
		this.docAuthor = docAuthor;
	}

	public String getDocpic() {
		return docpic;
	}

	public void setDocpic(String docpic) {
		this.docpic = docpic;
	}

	public String getInDate() {
		return inDate;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public List<Content> getDoccontent() {
		return doccontent;
	}

	public void setDoccontent(List<Content> doccontent) {
		this.doccontent = doccontent;
	}

	public List<attachment> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<attachment> attachmentList) {
		this.attachmentList = attachmentList;
	}
}
