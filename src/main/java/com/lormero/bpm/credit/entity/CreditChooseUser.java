/*
 * A serializable bean for one employee returned by the search, holding the name, employee code,
 * Chinese name and department. The selection dialog builds spinner labels from cnName, eName and
 * deptName, and passes the chosen instance to its listener.
 */
package com.lormero.bpm.credit.entity;

import java.io.Serializable;

/**
 * 客户订单指定人员
 *
 */
public class CreditChooseUser implements Serializable {
	private String eName;								//姓名
	private String eMpuid;								//员工编码
	private String cnName;								//中文名称
	private String deptName;							//用户所属部门
	
	public CreditChooseUser() {
		super();
	}

	/**
	 * The arguments are all Strings in the order name, code, Chinese name, department, so a
	 * swapped argument compiles without error.
	 */
	public CreditChooseUser(String eName, String eMpuid, String cnName,
			String deptName) {
		super();
		this.eName = eName;
		this.eMpuid = eMpuid;
		this.cnName = cnName;
		this.deptName = deptName;
	}

	public String geteName() {
		return eName;
	}

	public void seteName(String eName) {
		this.eName = eName;
	}
	
	public String geteMpuid() {
		return eMpuid;
	}

	public void seteMpuid(String eMpuid) {
		this.eMpuid = eMpuid;
	}

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
