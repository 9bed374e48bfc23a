/*
 * Serializable selectable user with Chinese name, display name, employee uid, English name and
 * organisation name. CommitApprovalListAdapter shows cnname and orgname, and AppStartTest passes a
 * list holding one empty UserDTO.
 */
package com.lormero.bpm.task.entity;

import java.io.Serializable;

/**
 * 可选人员
 */
public class UserDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cnname;
	private String displayName;
	private String empuid;
	private String enname;
	private String orgname;

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEmpuid() {
		return empuid;
	}

	public void setEmpuid(String empuid) {
		this.empuid = empuid;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
}
