/*
 * Describes one order field: its key, sort value, current value, maximum length, option list,
 * required and editable flags, Chinese and English labels, storage column, table name and input
 * type. Every value except the option list is a String, so numbers such as length and sort and
 * flags such as require are kept as text, and readers must parse them. Serializing an instance
 * works only if the SelectItem elements in the option list are serializable too.
 */
package com.lormero.bpm.credit.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 客户订单字段
 *
 */
public class CreditFiled implements Serializable {
	private String id;								//主键
	/**
	 * Kept as text, so a plain string comparison puts "10" before "9"; a numeric order needs
	 * parsing first.
	 */
	private String sort;								//排序
	private String applyvalue;						//订单字段对应数据值 
	/**
	 * Stored as text, so it has to be converted to a number before it can limit input length.
	 */
	private String length;							//字段最大长度 
	private List<SelectItem> selectValue;						//订单字段下拉列表值(编码+名称) 	
	private String require;							//字段是否必填 
	private String fieldshownamecn;					//字段名称(中文) 
	private String fieldshownameen;					//字段名称（英文） 
	private String editstate;						//字段是否可编辑(是否灰显) 
	private String fieldname;						//字段名称（存入后台数据库） 
	private String savetabname;						//保存数据库表名
	private String inputtype;						//数据类型
	
	/**
	 * Leaves every field, the option list included, null until the setters fill them.
	 */
	public CreditFiled() {
		super();
	}
	/**
	 * The arguments follow the field declaration order. All are Strings except the fifth, which is
	 * the option list, so swapping two string arguments still compiles.
	 */
	public CreditFiled(String id, String sort, String applyvalue,
			String length, List<SelectItem> selectValue, String require,
			String fieldshownamecn, String fieldshownameen, String editstate,
			String fieldname, String savetabname, String inputtype) {
		super();
		this.id = id;
		this.sort = sort;
		this.applyvalue = applyvalue;
		this.length = length;
		this.selectValue = selectValue;
		this.require = require;
		this.fieldshownamecn = fieldshownamecn;
		this.fieldshownameen = fieldshownameen;
		this.editstate = editstate;
		this.fieldname = fieldname;
		this.savetabname = savetabname;
		this.inputtype = inputtype;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getApplyvalue() {
		return applyvalue;
	}
	public void setApplyvalue(String applyvalue) {
		this.applyvalue = applyvalue;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference also change
	 * this field.
	 */
	public List<SelectItem> getSelectValue() {
		return selectValue;
	}
	public void setSelectValue(List<SelectItem> selectValue) {
		this.selectValue = selectValue;
	}
	public String getRequire() {
		return require;
	}
	public void setRequire(String require) {
		this.require = require;
	}
	public String getFieldshownamecn() {
		return fieldshownamecn;
	}
	public void setFieldshownamecn(String fieldshownamecn) {
		this.fieldshownamecn = fieldshownamecn;
	}
	public String getFieldshownameen() {
		return fieldshownameen;
	}
	public void setFieldshownameen(String fieldshownameen) {
		this.fieldshownameen = fieldshownameen;
	}
	public String getEditstate() {
		return editstate;
	}
	public void setEditstate(String editstate) {
		this.editstate = editstate;
	}
	public String getFieldname() {
		return fieldname;
	}
	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}
	public String getSavetabname() {
		return savetabname;
	}
	public void setSavetabname(String savetabname) {
		this.savetabname = savetabname;
	}
	public String getInputtype() {
		return inputtype;
	}
	public void setInputtype(String inputtype) {
		this.inputtype = inputtype;
	}
}
