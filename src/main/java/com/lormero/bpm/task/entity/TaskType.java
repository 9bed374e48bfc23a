/*
 * Serializable task category with model id, model name, total count, icon type and icon url.
 */
package com.lormero.bpm.task.entity;

import java.io.Serializable;

/**
 * 任务分类
 */
public class TaskType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String modelid;
	private String modelname;
	/**
	 * Kept as a string; parse it before doing any arithmetic with it.
	 */
	private String totalnum;
	private String icontype;
	private String iconurl;

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getIcontype() {
		return icontype;
	}

	public void setIcontype(String icontype) {
		this.icontype = icontype;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
