/*
 * Serializable task attachment with name, download url, file size and read flag as strings.
 * AppStartTest hands an empty ArrayList of these to AttachListActivity under ATTACHLISTTAG.
 */
package com.lormero.bpm.utils;

import java.io.Serializable;

/**
 * 任务附件
 */
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String attachmentName;
	private String loadUrl;
	private String fileSize;
	private String isRead;

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
