/*
 * One serializable group of a credit form: a sort value, a name and the list of CreditFiled
 * entries under it.
 */
package com.lormero.bpm.credit.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资信申请单的一个分组
 */
public class CreditData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sort;
	private String name;
	/**
	 * The getter returns this stored list itself, so changes made through it change this object.
	 */
	private List<CreditFiled> creditFiledList;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CreditFiled> getCreditFiledList() {
		return creditFiledList;
	}

	public void setCreditFiledList(List<CreditFiled> creditFiledList) {
		this.creditFiledList = creditFiledList;
	}
}
