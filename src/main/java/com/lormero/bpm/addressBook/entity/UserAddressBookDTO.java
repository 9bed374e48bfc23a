/*
 * A serializable bean for one contact's profile strings: employee code, portrait, Chinese name,
 * email, mobile, department and position. The address book list adapter reads the name, code and
 * mobile number from it.
 */
package com.lormero.bpm.addressBook.entity;

import java.io.Serializable;

/**
 * 用户信息实体类
 *
 */

public class UserAddressBookDTO implements Serializable {

	/**
	 * A fixed version id lets a serialized instance be read back after class changes that keep the
	 * fields compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 员工编码
	 */
	private String empuid;
	/**
	 * 用户头像
	 */
	private String headportrait;
	/**
	 * 用户名称（中文名称）
	 */
	private String cnname;
	/**
	 * 办公邮箱
	 */
	private String email;
	/**
	 * 手机号
	 */
	private String mobilephone;
	/**
	 * 所属部门
	 */
	private String deptname;
	/**
	 * 岗位
	 */
	private String posname;
	
	/**
	 * Leaves every field null so the values can be filled through the setters.
	 */
	public UserAddressBookDTO() {
		super();
	}
	
	/**
	 * The parameter order differs from the field order: portrait comes first, then name, code,
	 * mobile and email. All parameters are Strings, so a swapped argument still compiles.
	 */
	public UserAddressBookDTO(String headportrait,
			String cnname, String empuid, String mobilephone, String email,
			String deptname, String posname) {
		super();
		this.headportrait = headportrait;
		this.cnname = cnname;
		this.empuid = empuid;
		this.mobilephone = mobilephone;
		this.email = email;
		this.deptname = deptname;
		this.posname = posname;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getEmpuid() {
		return empuid;
	}

	public void setEmpuid(String empuid) {
		this.empuid = empuid;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getPosname() {
		return posname;
	}

	public void setPosname(String posname) {
		this.posname = posname;
	}
}
