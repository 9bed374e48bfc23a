/*
 * Carries a code and message together with a list of CreditData entries and a process name, as a
 * serializable bean with plain getters and setters.
 */
package com.lormero.bpm.credit.entity;

import java.io.Serializable;
import java.util.List;

public class Proccesscredit implements Serializable {
	
	private String code;
	private String message;
	private List<CreditData> creditDataList;
	private String processname;
	public Proccesscredit() {
		super();
	}
	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list are
	 * visible through getCreditDataList.
	 */
	public Proccesscredit(String code, String message,
			List<CreditData> creditDataList, String processname) {
		super();
		this.code = code;
		this.message = message;
		this.creditDataList = creditDataList;
		this.processname = processname;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<CreditData> getCreditDataList() {
		return creditDataList;
	}
	public void setCreditDataList(List<CreditData> creditDataList) {
		this.creditDataList = creditDataList;
	}
	public String getProcessname() {
		return processname;
	}
	public void setProcessname(String processname) {
		this.processname = processname;
	}
	
	
	

}
