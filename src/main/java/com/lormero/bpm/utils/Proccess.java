/*
 * Carries the state of one workflow task: process and current activity names, task id, grantor and
 * user ids, attachment count and address, and a target activity name. Two flags decide whether
 * forms open and whether a withdraw button shows. All fields are mutable and unvalidated, and they
 * default to null, 0 and false.
 */
package com.lormero.bpm.utils;

public class Proccess {
	private String proccessName;
	private String activityName;
	private String taskId;
	private String grantorId;
	private String userId;
	/**
	 * Stored separately from attachmentUrl. Nothing here keeps the count and the address
	 * consistent.
	 */
	private int attachmentCount;
	private String attachmentUrl;
	private boolean isOpenForms;
	private boolean isShowWithDrawBtn;
	private String targetActivityName;

	public String getProccessName() {
		return proccessName;
	}

	public void setProccessName(String proccessName) {
		this.proccessName = proccessName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getGrantorId() {
		return grantorId;
	}

	public void setGrantorId(String grantorId) {
		this.grantorId = grantorId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getAttachmentCount() {
		return attachmentCount;
	}

	public void setAttachmentCount(int attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	public String getAttachmentUrl() {
		return attachmentUrl;
	}

	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	/**
	 * The boolean getters use the is-prefix and the setters drop it. Under bean naming rules, the
	 * fields therefore appear as properties openForms and showWithDrawBtn.
	 */
	public boolean isOpenForms() {
		return isOpenForms;
	}

	public void setOpenForms(boolean isOpenForms) {
		this.isOpenForms = isOpenForms;
	}

	public boolean isShowWithDrawBtn() {
		return isShowWithDrawBtn;
	}

	public void setShowWithDrawBtn(boolean isShowWithDrawBtn) {
		this.isShowWithDrawBtn = isShowWithDrawBtn;
	}

	public String getTargetActivityName() {
		return targetActivityName;
	}

	public void setTargetActivityName(String targetActivityName) {
		this.targetActivityName = targetActivityName;
	}

}
