/*
 * Holds one entry of an approval record: who acted, in which process and node, the reason given,
 * the result, and when. The date is kept twice, as a Date and as a separately set string. Neither
 * setter updates the other field, so callers must keep the two in step.
 */
package com.lormero.bpm.utils;

import java.util.Date;

public class ApprovalHistory {
	/**
	 * Plain mutable bean with no validation. Every field starts null until its setter is called.
	 */
	private Date createDate;
	private String createDateFrm;
	private String userId;
	private String userName;
	private String proccessName;
	private String processNodeName;
	private String reason;
	private String approvalResult;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProccessName() {
		return proccessName;
	}

	public void setProccessName(String proccessName) {
		this.proccessName = proccessName;
	}

	public String getProcessNodeName() {
		return processNodeName;
	}

	public void setProcessNodeName(String processNodeName) {
		this.processNodeName = processNodeName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCreateDateFrm() {
		return createDateFrm;
	}

	public void setCreateDateFrm(String createDateFrm) {
		this.createDateFrm = createDateFrm;
	}

	public String getApprovalResult() {
		return approvalResult;
	}

	public void setApprovalResult(String approvalResult) {
		this.approvalResult = approvalResult;
	}

}
