/*
 * Serializable data object for one news item: title, abstract, body, publisher, two release-date
 * strings, type, picture path and a list of NewsContent parts. It only holds values; each field is
 * set through a constructor or setter and its getter returns it unchanged, with no validation or
 * formatting.
 */
package com.lormero.bpm.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 信息实体类
 * 
 */
public class News implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible class changes;
	 * serializing a News also serializes newsContentList, which succeeds only if the list and its
	 * NewsContent elements are serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String abstracts;
	private String content;
	private String releaseperson;
	private String releasedate;
	private String releasedatefrm;
	private String type;
	private String picturepath;
	private List<NewsContent> newsContentList;

	/**
	 * Sets all ten fields, including id, abstracts and newsContentList, which the seven-argument
	 * constructor leaves null.
	 */
	public News(String id, String title, String abstracts, String content, String releaseperson, String releasedate,
			String releasedatefrm, String type, String picturepath, List<NewsContent> newsContentList) {
		super();
		this.id = id;
		this.title = title;
		this.abstracts = abstracts;
		this.content = content;
		this.releaseperson = releaseperson;
		this.releasedate = releasedate;
		this.releasedatefrm = releasedatefrm;
		this.type = type;
		this.picturepath = picturepath;
		this.newsContentList = newsContentList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAbstracts() {
		return abstracts;
	}

	public void setAbstracts(String abstracts) {
		this.abstracts = abstracts;
	}

	public List<NewsContent> getNewsContentList() {
		return newsContentList;
	}

	public void setNewsContentList(List<NewsContent> newsContentList) {
		this.newsContentList = newsContentList;
	}

	/**
	 * Leaves every field null, for code that fills the object through setters.
	 */
	public News() {
		super();
	}

	/**
	 * id, abstracts and newsContentList stay null here, so getNewsContentList returns null unless
	 * setNewsContentList is called.
	 */
	public News(String title, String content, String releaseperson, String releasedate, String releasedatefrm,
			String type, String picturepath) {
		super();
		this.title = title;
		this.content = content;
		this.releaseperson = releaseperson;
		this.releasedate = releasedate;
		this.releasedatefrm = releasedatefrm;
		this.type = type;
		this.picturepath = picturepath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReleaseperson() {
		return releaseperson;
	}

	public void setReleaseperson(String releaseperson) {
		this.releaseperson = releaseperson;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getReleasedatefrm() {
		return releasedatefrm;
	}

	public void setReleasedatefrm(String releasedatefrm) {
		this.releasedatefrm = releasedatefrm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPicturepath() {
		return picturepath;
	}

	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}
}
