/*
 * Pairs a drawable resource id with a display label for one home-screen action; MainActionHelper
 * builds these from resource strings.
 */
package com.lormero.bpm.utils;

public class MainAction {
	private int imgId;
	private String actionName;

	public MainAction() {
	}

	public MainAction(int imgId, String actionName) {
		super();
		this.imgId = imgId;
		this.actionName = actionName;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

}
